// Stand-in for the game's crafting manager: a handful of shaped recipes in its private list v.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CraftingManager
{
	private static CraftingManager instance = new CraftingManager();
	/**
	 * Holds only these six shaped recipes, where the game's crafting manager registers many more,
	 * both shaped and shapeless.
	 */
	private List<ShapedRecipes> v = new ArrayList<ShapedRecipes>();

	private CraftingManager()
	{
		int wood = Block.wood.blockId, planks = Block.planks.blockId, stick = Item.stick.shiftedIndex, stone = Block.cobblestone.blockId;
		v.add(new ShapedRecipes(1, 1, new int[] {wood}, planks));
		v.add(new ShapedRecipes(1, 2, new int[] {planks, planks}, stick));
		v.add(new ShapedRecipes(1, 2, new int[] {Item.coal.shiftedIndex, stick}, Block.torch.blockId));
		v.add(new ShapedRecipes(2, 2, new int[] {planks, planks, planks, planks}, Block.workbench.blockId));
		v.add(new ShapedRecipes(3, 3, new int[] {planks, planks, planks, 0, stick, 0, 0, stick, 0}, Item.pickaxeWood.shiftedIndex));
		v.add(new ShapedRecipes(3, 3, new int[] {stone, stone, stone, stone, 0, stone, stone, stone, stone}, Block.furnace.blockId));
	}

	public static CraftingManager getInstance()
	{
		return instance;
	}
}
