// Stand-in for the game's Item: a few items, each listed in itemsList under its index.
package unnamed;

public class Item
{
	public static Item[] itemsList = new Item[1024];
	public static Item ingotIron = new Item(256, "Iron Ingot");
	public static Item ingotGold = new Item(257, "Gold Ingot");
	public static Item coal = new Item(258, "Coal");
	public static Item porkRaw = new Item(259, "Raw Porkchop");
	public static Item porkCooked = new Item(260, "Cooked Porkchop");
	public static Item fishRaw = new Item(261, "Raw Fish");
	public static Item fishCooked = new Item(262, "Cooked Fish");
	public static Item stick = new Item(263, "Stick");
	public static Item pickaxeWood = new Item(264, "Wooden Pickaxe");

	public final int shiftedIndex;
	public final String name;

	/**
	 * Uses index as given; the game's Item constructor adds 256 to its argument.
	 */
	public Item(int index, String name)
	{
		shiftedIndex = index;
		this.name = name;
		itemsList[index] = this;
	}
}
