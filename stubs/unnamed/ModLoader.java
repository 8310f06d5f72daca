// Stand-in for ModLoader: it loads every mod_ class beside it and calls the hooks that a mod sets.
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ModLoader
{
	private static List<BaseMod> inGameHooks = new ArrayList<BaseMod>(), inGUIHooks = new ArrayList<BaseMod>();

	public static void loadMods() throws Exception
	{
		for(String file : new File(ModLoader.class.getResource("ModLoader.class").toURI()).getParentFile().list())
			if(file.startsWith("mod_") && file.endsWith(".class") && !file.contains("$"))
				Class.forName("unnamed." + file.substring(0, file.length() - 6)).getConstructor().newInstance();
	}

	/**
	 * Ignores enable and useClock and adds the mod on every call; ModLoader removes the hook when
	 * enable is false.
	 */
	public static void SetInGameHook(BaseMod mod, boolean enable, boolean useClock)
	{
		inGameHooks.add(mod);
	}

	public static void SetInGUIHook(BaseMod mod, boolean enable, boolean useClock)
	{
		inGUIHooks.add(mod);
	}

	public static void OnTick(Minecraft mc)
	{
		if(mc.theWorld != null)
			for(BaseMod mod : inGameHooks)
				mod.OnTickInGame(mc);
		if(mc.currentScreen != null)
			for(BaseMod mod : inGUIHooks)
				mod.OnTickInGUI(mc, mc.currentScreen);
	}
}
