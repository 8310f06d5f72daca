// Stand-in for the game's texture manager: it loads no texture and hands out none.
package unnamed;

public class RenderEngine
{
	public int getTexture(String path)
	{
		return 0;
	}
}
