// Stand-in for the game's shaped recipe: output id a; width b, height c and the item ids d,
// row by row with 0 for an empty cell.
package unnamed;

public class ShapedRecipes
{
	public int a;
	private int b, c;
	private int[] d;

	public ShapedRecipes(int width, int height, int[] ids, int output)
	{
		b = width;
		c = height;
		d = ids;
		a = output;
	}
}
