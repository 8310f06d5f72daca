// Stand-in for the game's world: only its clock.
package unnamed;

public class World
{
	public long worldTime;
}
