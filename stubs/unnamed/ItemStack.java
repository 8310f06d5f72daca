// Stand-in for the game's ItemStack: an item id, a count and a damage value.
package unnamed;

public class ItemStack
{
	public int itemID, stackSize, itemDamage;

	public ItemStack(Item item)
	{
		this(item.shiftedIndex);
	}

	public ItemStack(int id)
	{
		this(id, 1);
	}

	public ItemStack(int id, int count)
	{
		this(id, count, 0);
	}

	public ItemStack(int id, int count, int damage)
	{
		itemID = id;
		stackSize = count;
		itemDamage = damage;
	}

	public ItemStack copy()
	{
		return new ItemStack(itemID, stackSize, itemDamage);
	}

	public int getMaxStackSize()
	{
		// Always 64; the game's limit varies by item.
		return 64;
	}

	public int getItemId()
	{
		return itemID;
	}

	public String getItemName()
	{
		return Item.itemsList[itemID].name;
	}
}
