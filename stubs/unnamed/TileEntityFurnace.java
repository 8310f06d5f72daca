// Stand-in for the game's furnace: only its private burn-time lookup, for a few fuels.
package unnamed;

public class TileEntityFurnace
{
	private int a(ItemStack stack)
	{
		int id = stack.itemID;
		if(id == Item.coal.shiftedIndex)
			return 1600;
		if(id == Block.wood.blockId || id == Block.planks.blockId)
			return 300;
		return id == Item.stick.shiftedIndex ? 100 : 0;
	}
}
