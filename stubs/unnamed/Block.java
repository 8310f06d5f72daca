// Stand-in for the game's Block: a few blocks, each also standing in Item.itemsList under its id.
package unnamed;

public class Block
{
	public static Block stone = new Block(1, "Stone");
	public static Block cobblestone = new Block(2, "Cobblestone");
	public static Block planks = new Block(3, "Wooden Planks");
	public static Block sand = new Block(4, "Sand");
	public static Block glass = new Block(5, "Glass");
	public static Block oreIron = new Block(6, "Iron Ore");
	public static Block oreGold = new Block(7, "Gold Ore");
	public static Block wood = new Block(8, "Wood");
	public static Block torch = new Block(9, "Torch");
	public static Block workbench = new Block(10, "Crafting Table");
	public static Block furnace = new Block(11, "Furnace");

	public final int blockId;

	public Block(int id, String name)
	{
		blockId = id;
		new Item(id, name);
	}
}
