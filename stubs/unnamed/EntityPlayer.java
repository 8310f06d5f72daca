// Stand-in for the game's player: only its inventory.
package unnamed;

public class EntityPlayer
{
	public InventoryPlayer inventory = new InventoryPlayer();
}
