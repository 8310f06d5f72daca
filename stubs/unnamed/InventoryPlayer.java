// Stand-in for the game's player inventory: 36 slots that take items as the game's do.
package unnamed;

public class InventoryPlayer
{
	public ItemStack[] mainInventory = new ItemStack[36];

	public void addItemStackToInventory(ItemStack stack)
	{
		for(ItemStack slot : mainInventory)
			if(slot != null && slot.itemID == stack.itemID && slot.itemDamage == stack.itemDamage)
			{
				int moved = Math.min(stack.stackSize, slot.getMaxStackSize() - slot.stackSize);
				if(moved > 0)
				{
					slot.stackSize += moved;
					stack.stackSize -= moved;
				}
			}
		for(int i = 0; i < mainInventory.length && stack.stackSize > 0; i++)
			if(mainInventory[i] == null)
			{
				mainInventory[i] = stack.copy();
				stack.stackSize = 0;
			}
	}
}
