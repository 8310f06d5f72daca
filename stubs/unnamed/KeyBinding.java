// Stand-in for the game's key binding: the LWJGL key code.
package unnamed;

public class KeyBinding
{
	public int keyCode;

	public KeyBinding(int keyCode)
	{
		this.keyCode = keyCode;
	}
}
