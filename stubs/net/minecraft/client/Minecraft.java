// Stand-in for the game: a window, a world with a player, one container screen and the game loop
// that runs ModLoader's hooks. Start it with "workbench" to open the crafting table's screen.
package net.minecraft.client;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import unnamed.*;

public class Minecraft
{
	public GameSettings gameSettings = new GameSettings();
	public GuiScreen currentScreen;
	public World theWorld = new World();
	public EntityPlayer thePlayer = new EntityPlayer();
	public int displayWidth = 854, displayHeight = 480;
	public RenderEngine renderEngine = new RenderEngine();
	public FontRenderer fontRenderer = new FontRenderer();
	public GuiContainer container;

	public Minecraft(boolean workbench) throws Exception
	{
		Display.setDisplayMode(new DisplayMode(displayWidth, displayHeight));
		Display.create();
		Keyboard.create();
		Mouse.create();
		// The game sets up its blocks, items and recipes before it loads any mod.
		CraftingManager.getInstance();
		ModLoader.loadMods();
		container = workbench ? new GuiCrafting(thePlayer.inventory) : new GuiInventory(thePlayer.inventory);
		displayGuiScreen(container);
	}

	public void displayGuiScreen(GuiScreen screen)
	{
		currentScreen = screen;
		if(screen == null)
			return;
		ScaledResolution resolution = new ScaledResolution(displayWidth, displayHeight);
		screen.mc = this;
		screen.fontRenderer = fontRenderer;
		screen.width = resolution.getScaledWidth();
		screen.height = resolution.getScaledHeight();
	}

	public void setIngameFocus()
	{
	}

	public void runTick()
	{
		Display.update();
		while(Keyboard.next())
		{
			if(!Keyboard.getEventKeyState())
				continue;
			if(Keyboard.getEventKey() == Keyboard.KEY_ESCAPE)
				displayGuiScreen(null);
			else if(Keyboard.getEventKey() == gameSettings.keyBindInventory.keyCode && (currentScreen == null || currentScreen instanceof GuiContainer))
				displayGuiScreen(currentScreen == null ? container : null);
		}
		if(currentScreen == null || !currentScreen.doesGuiPauseGame())
			theWorld.worldTime++;
		if(currentScreen != null)
			currentScreen.updateScreen();
		if(currentScreen != null)
			currentScreen.drawScreen(Mouse.getX(), Mouse.getY(), 0);
		ModLoader.OnTick(this);
	}

	public static void main(String[] args) throws Exception
	{
		Minecraft mc = new Minecraft(args.length > 0 && args[0].equals("workbench"));
		while(!Display.isCloseRequested())
			mc.runTick();
		Display.destroy();
	}
}
