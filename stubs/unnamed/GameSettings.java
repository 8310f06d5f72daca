// Stand-in for the game's settings: only the inventory key, E.
package unnamed;

import org.lwjgl.input.Keyboard;

public class GameSettings
{
	public KeyBinding keyBindInventory = new KeyBinding(Keyboard.KEY_E);
}
