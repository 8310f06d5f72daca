// Stand-in for ModLoader's BaseMod: the two hooks that ModLoader calls.
package unnamed;

import net.minecraft.client.Minecraft;

public abstract class BaseMod
{
	public boolean OnTickInGame(Minecraft mc)
	{
		return false;
	}

	public boolean OnTickInGUI(Minecraft mc, GuiScreen gui)
	{
		return false;
	}
}
