/*
 * Adds an item and recipe browser to container screens. On the first GUI tick it builds recipe
 * groups keyed by item id and damage from the crafting manager's shaped recipes and a fixed set of
 * furnace smelts, finds fuels and fills the item list. After that, each GUI tick draws a paged
 * item panel on the right of any container or recipe screen. Pressing R or U over a stack opens
 * GuiAEI with the recipes that make or use it, saving the source container in lastContainer so
 * ingredients can be moved into its grid. Mouse position, one-frame click and key flags, and the
 * animation counters are static state written by the tick hooks and read by the recipe view.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class mod_AEI extends BaseMod
{
	/**
	 * One group per distinct item id and damage pair, found by linear search in getGroup, so a
	 * pair never gets two groups.
	 */
	private static List<ItemRecipeGroup> recipeList = new ArrayList<ItemRecipeGroup>();
	/**
	 * Stacks shown in the side panel, filled once by search after recipes load.
	 */
	private static List<ItemStack> itemList = new ArrayList<ItemStack>();
	/**
	 * Items whose furnace burn time came back positive; the furnace view cycles through them using
	 * the fuel index.
	 */
	private static List<Item> fuels = new ArrayList<Item>();
	private static RenderItem itemRenderer = new RenderItem();
	/**
	 * page is the side panel's zero-based page. cook (0 to 24) drives the flame and arrow, tick
	 * counts world-time changes between cook steps, and fuel indexes fuels.
	 */
	private static int page = 0, mouseX = 0, mouseY = 0, cook = 0, tick = 0, fuel = 0, lastWidth = 0, lastHeight = 0;
	/**
	 * key latches while R or U is held so a hold triggers once. keyUse and keyRecipe and mouseLeft
	 * are true only on the frame the key or button goes down.
	 */
	private static boolean startUp = true, clicked = false, key = false, keyUse = false, keyRecipe = false, mouseLeft = false, addingItems = false;
	/**
	 * World time seen on the previous game tick, so the animation only advances when world time
	 * changes.
	 */
	private static long clock;
	/**
	 * Container the recipe view was opened from; null when it was opened from another screen or
	 * after items were moved back.
	 */
	private static GuiContainer lastContainer;
	
	public mod_AEI()
	{
		// Stores this instance in a static on GuiContainer so GUI code, including GuiAEI, can call
		// the tick hooks directly.
		GuiContainer.mod = this;
		ModLoader.SetInGameHook(this, true, false);
		ModLoader.SetInGUIHook(this, true, false);
	}
	
	public String Version()
	{
		return "1.2.1";
	}
	
	/**
	 * Texture path for the recipe view background, and whether the furnace-style drawing branch
	 * (single input, flame and arrow) is used instead of the grid branch.
	 */
	private enum RecipeType
	{
		Crafting			("/gui/crafting.png"			, false),
		Furnace				("/gui/furnace.png"				, true),
		Macerator			("/IndustrialSprites/MaceratorGUI.png"		, true),
		Compressor			("/IndustrialSprites/CompressorGUI.png"		, true),
		Crucible			("/btwmodtex/fccauldron.png"		, false);
		
		public String texture;
		public boolean furnaceLayout;
		
		private RecipeType(String texture, boolean furnaceLayout)
		{
			this.texture = texture;
			this.furnaceLayout = furnaceLayout;
		}
	}
	
	/**
	 * Adds one stack per non-null entry of Item.itemsList to itemList, in item id order.
	 */
	private void search(String text)
	{
		for(int i = 0; i < Item.itemsList.length; i++)
			if(Item.itemsList[i] != null)
			itemList.add(new ItemStack(Item.itemsList[i]));
		for(ItemRecipeGroup g : recipeList)
			if(g.item.itemID > 0)
				;
	}
	
	public boolean OnTickInGame(Minecraft mc)
	{
		// Closes the recipe view when the inventory key is held; Keyboard.next() takes one event
		// off the keyboard queue before the screen is cleared.
		if(Keyboard.isKeyDown(mc.gameSettings.keyBindInventory.keyCode) && mc.currentScreen instanceof GuiAEI)
		{
			Keyboard.next();
			mc.displayGuiScreen(null);
			mc.setIngameFocus();
		}
		// With no screen open and a saved container, shows that container and clears it again
		// through displayGuiScreen before forgetting it.
		if(mc.currentScreen == null && lastContainer != null && !addingItems)
		{
			mc.displayGuiScreen(lastContainer);
			mc.displayGuiScreen(null);
			mc.setIngameFocus();
			lastContainer = null;
		}
		long worldTime = mc.theWorld.worldTime;
		// Advances once per world-time change. Every eleventh change resets tick, moves cook on,
		// wrapping 24 to 0, and steps to the next fuel. With an empty fuels list fuel stays 0
		// because size minus one is -1.
		if(worldTime != clock)
		{
			tick++;
			if(tick > 10)
			{
				tick = 0;
				cook++;
				if(cook > 24)
					cook = 0;
				fuel++;
				if(fuel > fuels.size() - 1)
					fuel = 0;
			}
		}
		clock = worldTime;
		return true;
	}
	
	private void addRecipe(ItemStack[] input, ItemStack output, RecipeType type)
	{
		addRecipe(input, output, type, 3, 3);
	}
	
	/**
	 * Lists the recipe under its output's group as a result and under each non-null ingredient's
	 * group as a use. All these Recipe objects wrap the same input array.
	 */
	private void addRecipe(ItemStack[] input, ItemStack output, RecipeType type, int width, int height)
	{
		getGroup(output).addOutput(input, output, type, width, height);
		for(ItemStack ingredient : input)
		{
			if(ingredient != null)
			{
				getGroup(ingredient).addIngredient(input, output, type, width, height);
			}
		}
	}
	
	/**
	 * Damage -1 is rewritten to 0 on the passed stack itself before matching, so wildcard recipe
	 * stacks share the damage-0 group.
	 */
	private ItemRecipeGroup getGroup(ItemStack stack)
	{
		if(stack.itemDamage == -1)
			stack.itemDamage = 0;
		for(ItemRecipeGroup r : recipeList)
		{
			if(stacksEqualIgnoreCount(r.item, stack))
			{
				return r;
			}
		}
		ItemRecipeGroup g = new ItemRecipeGroup(stack);
		recipeList.add(g);
		return g;
	}
	
	private static void log(Object message)
	{
		System.out.println("[AEI]: " + message);
	}
		
	private static boolean stacksEqualIgnoreCount(ItemStack stack1, ItemStack stack2)
	{
		return (stack1.itemID == stack2.itemID && stack1.itemDamage == stack2.itemDamage);
	}
	
	/**
	 * Converts the mouse to coordinates relative to a centered 176 by 166 container. Each slot is
	 * hit over 18 by 18 pixels starting one pixel before its 16-pixel icon. Example: width 427
	 * gives offset 125, so mouse x 150 is relX 25 and hits a slot at x 26.
	 */
	private ItemStack getStackUnderSlot(GuiContainer container)
	{
		for(int i = 0; i < container.inventorySlots.size(); ++i)
        {
			Slot slot = container.inventorySlots.get(i);
			int relX = mouseX - (container.width - 176) / 2;
			int relY = mouseY - (container.height - 166) / 2;
            if (relX >= slot.xDisplayPosition - 1 && relX < slot.xDisplayPosition + 16 + 1 && relY >= slot.yDisplayPosition - 1 && relY < slot.yDisplayPosition + 16 + 1)
            {
            	// Returns the stack of the slot found at index slotNumber in the list, rather than
            	// the slot already in hand.
            	return container.inventorySlots.get(slot.slotNumber).getStack();
            }
        }
		return null;
	}
		
	public boolean OnTickInGUI(Minecraft mc, GuiScreen gui)
	{
		if(mc == null || mc.theWorld == null)
			return true;
		// Cleared every frame so slot() in the recipe view acts on R or U only on the frame the
		// key goes down.
		keyUse = false;
		keyRecipe = false;
		// Releases the latch once neither key is held, allowing the next press to register.
		if(!Keyboard.isKeyDown(Keyboard.KEY_R) && !Keyboard.isKeyDown(Keyboard.KEY_U))
			key = false;
		if(gui.width == lastWidth && gui.height != lastHeight)
		{
		}
		lastWidth = gui.width;
		lastHeight = gui.height;
		// Runs once, on the first GUI tick with a world, and clears startUp only after all
		// recipes, fuels and items are in place.
		if(startUp)
		{
			log("Loading recipes...");
			// The furnace's burn-time lookup is private, so it is reached by reflection
			TileEntityFurnace furnace = new TileEntityFurnace();
			Method burnTimeMethod = null;
			try
			{
				burnTimeMethod = TileEntityFurnace.class.getDeclaredMethod("a", ItemStack.class);
				burnTimeMethod.setAccessible(true);
			}
			catch(Exception e)
			{
				
			}
			// An exception for any item is swallowed and that item skipped, so fuels holds only
			// items whose call returned a positive time.
			for(Item item : Item.itemsList)
			{
				try
				{
					ItemStack stack = new ItemStack(item);
					int burnTime = (Integer)burnTimeMethod.invoke(furnace, stack);
					if(burnTime > 0)
						fuels.add(item);
				}
				catch (Exception e)
				{

				}
			}
			try
			{
				// Read width, height and item ids of each shaped recipe
				Field recipesField = CraftingManager.class.getDeclaredField("v");
				recipesField.setAccessible(true);
				List<?> recipes = (List<?>)recipesField.get(CraftingManager.getInstance());
				for(int r = 0; r < recipes.size(); r++)
				{
					// Only shaped recipes are read; other recipe classes in the list are skipped.
					if(!(recipes.get(r) instanceof ShapedRecipes))
						continue;
					ShapedRecipes recipe = (ShapedRecipes)recipes.get(r);
					Field widthField = recipe.getClass().getDeclaredField("b");
					widthField.setAccessible(true);
					Field heightField = recipe.getClass().getDeclaredField("c");
					heightField.setAccessible(true);
					Field inputField = recipe.getClass().getDeclaredField("d");
					inputField.setAccessible(true);
					int[] recipeItems = (int[])inputField.get(recipe);
					ItemStack[] recipeItemsCopy = new ItemStack[recipeItems.length];
					for(int i = 0; i < recipeItems.length; i++)
					{
						// Id 0 stays a null entry, keeping each ingredient at its grid position so
						// the Crafting case can lay them out row by row using the recipe width.
						if(recipeItems[i] != 0)
						{
							recipeItemsCopy[i] = new ItemStack(recipeItems[i]);
						}
					}
					addRecipe(recipeItemsCopy, new ItemStack(recipe.a), RecipeType.Crafting, (Integer)widthField.get(recipe), (Integer)heightField.get(recipe));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Furnace recipes are fixed single-input entries; the three-argument addRecipe gives
			// them width and height 3.
			addRecipe(new ItemStack[] {new ItemStack(Block.oreIron.blockId)}, new ItemStack(Item.ingotIron.shiftedIndex), RecipeType.Furnace);
			addRecipe(new ItemStack[] {new ItemStack(Block.oreGold.blockId)}, new ItemStack(Item.ingotGold.shiftedIndex), RecipeType.Furnace);
			addRecipe(new ItemStack[] {new ItemStack(Block.wood.blockId)}, new ItemStack(Item.coal.shiftedIndex), RecipeType.Furnace);
			addRecipe(new ItemStack[] {new ItemStack(Block.cobblestone.blockId)}, new ItemStack(Block.stone.blockId), RecipeType.Furnace);
			addRecipe(new ItemStack[] {new ItemStack(Item.porkRaw.shiftedIndex)}, new ItemStack(Item.porkCooked.shiftedIndex), RecipeType.Furnace);
			addRecipe(new ItemStack[] {new ItemStack(Block.sand.blockId)}, new ItemStack(Block.glass.blockId), RecipeType.Furnace);
			addRecipe(new ItemStack[] {new ItemStack(Item.fishRaw.shiftedIndex)}, new ItemStack(Item.fishCooked.shiftedIndex), RecipeType.Furnace);
			log("Finished!");
			startUp = false;
			search("");
		}
		if(!(gui instanceof GuiContainer || gui instanceof GuiAEI))
			return true;
		mouseLeft = false;
		boolean mouseRight = false;
		// Edge detection: a click registers on the first frame a button is down, and clicked
		// blocks repeats until both buttons are up. Left wins if both go down together.
		if(Mouse.isButtonDown(0) || Mouse.isButtonDown(1))
		{
			if(!clicked)
			{
				if(Mouse.isButtonDown(0))
					mouseLeft = true;
				else
					mouseRight = true;
				clicked = true;
			}
		}
		else
			clicked = false;
        ScaledResolution scaledResolution = new ScaledResolution(mc.displayWidth, mc.displayHeight);
        int scaledWidth = scaledResolution.getScaledWidth();
        int scaledHeight = scaledResolution.getScaledHeight();
        // Converts LWJGL mouse coordinates, origin at bottom left, to scaled GUI coordinates with
        // y downward. Example: display height 480, scaled 240, Mouse.getY 100 gives 240 - 50 - 1 =
        // 189.
        this.mouseX = Mouse.getX() * scaledWidth / mc.displayWidth;
        this.mouseY = scaledHeight - Mouse.getY() * scaledHeight / mc.displayHeight - 1;
        // On the frame R or U goes down, the stack under the mouse in a container is looked up;
        // in the recipe view, slot() reads keyRecipe and keyUse for the item under the mouse.
        if(!key && (Keyboard.isKeyDown(Keyboard.KEY_R) || Keyboard.isKeyDown(Keyboard.KEY_U)))
        {
        	key = true;
        	keyRecipe = Keyboard.isKeyDown(Keyboard.KEY_R);
        	keyUse = !keyRecipe;
        	// In a container the lookup opens the recipe view here; in GuiAEI the flags are
        	// handled by slot() during drawRecipe.
        	if(gui instanceof GuiContainer)
        		getRecipe(getStackUnderSlot((GuiContainer)gui), mc, keyRecipe);
        }
        // The panel keeps at least 100 pixels between its left edge and the screen center.
        // Example: width 427 gives 20 + 61 = 81, raised to 100, so panelWidth is 213 - 100 = 113.
        int centerDistance = 20 + gui.width / 7;
        int minDistance = 100;
        if(centerDistance < minDistance)
            centerDistance = minDistance;
        int panelWidth = gui.width / 2 - centerDistance;
    	RenderHelper.disableStandardItemLighting();
    	gui.drawRect(gui.width, gui.height, gui.width - panelWidth, 0, 0x68000000);
        int slotSize = 20;
        // With panelWidth 113, there are 5 columns of 20 and 13 pixels left over, later split
        // evenly as a margin. The last row of the height is kept for the page controls.
        int remainder = panelWidth % slotSize;
        int columns = panelWidth / slotSize;
        int rows = gui.height / slotSize - 1;
        int slots = columns * rows;
        // Keeps the page division below defined when the panel is too narrow or short for any
        // slot.
        if(slots == 0)
        	slots = 1;
        // Zero-based index of the last page. Example: 300 items and 55 slots give 299 / 55 = 5,
        // shown as "1/6".
        int pages = (itemList.size() - 1) / slots;
        int x = gui.width - panelWidth + 4;
        int y = gui.height - 22;
        int endX = x + slotSize;
        int endY = y + slotSize;
        // Previous-page button at bottom left; it wraps from the first page to the last.
        if(mouseX > x && mouseX < endX && mouseY > y && mouseY < endY)
        {
        	gui.drawRect(x, y, x + slotSize, y + slotSize, 0x50FFFFFF);
        	if(mouseLeft)
        	{
        		page--;
        		if(page < 0)
        			page = pages;
        	}
        }
        // Next-page button at bottom right; it wraps from the last page back to the first.
        x = gui.width - 25;
        endX = x + slotSize;
        if(mouseX > x && mouseX < endX && mouseY > y && mouseY < endY)
        {
        	gui.drawRect(x, y, x + slotSize, y + slotSize, 0x50FFFFFF);
        	if(mouseLeft)
        	{
        		page++;
        		if(page > pages)
        			page = 0;
        	}
        }
        // Pulls page back to the last page when a resize leaves fewer slots, so the current page
        // would begin past the end of the list.
        if(columns * rows * page > itemList.size())
        	page = pages;
        for(int row = 0; row < rows; row++)
        for(int column = 0; column < columns; column++)
        {
        	// Index in itemList counted across earlier pages; cells past the end of the list are
        	// skipped.
        	int index = row * columns + column + columns * rows * page;
        	if(index + 1 > itemList.size())
        		continue;
            x = gui.width - panelWidth + remainder / 2 + column * slotSize;
            y = row * slotSize;
            endX = x + slotSize;
            endY = y + slotSize;
            ItemStack item = itemList.get(index);
            if(mouseX > x && mouseX < endX && mouseY > y && mouseY < endY)
            {
            	gui.drawRect(x, y, x + slotSize, y + slotSize, 0x50FFFFFF);
            	// A left click gives a copy of the listed stack; a right click gives a copy sized
            	// to the item's maximum stack size.
            	if(mouseLeft)
            		mc.thePlayer.inventory.addItemStackToInventory(item.copy());
            	if(mouseRight)
            	{
            		ItemStack itemCopy = item.copy();
            		itemCopy.stackSize = item.getMaxStackSize();
            		mc.thePlayer.inventory.addItemStackToInventory(itemCopy);
            	}
            	drawToolTip(item, gui, mouseX + 12, mouseY - 12);
            }
            drawItem(gui, mc, item, x + 2, y + 2, false);
        }
        String text = (page + 1) + "/" + (pages + 1);
        gui.drawString(gui.fontRenderer, text, gui.width - panelWidth / 2 - gui.fontRenderer.getStringWidth(text) / 2, gui.height - 15, 0xFFFFFFFF);
        gui.drawString(gui.fontRenderer, "<", gui.width - panelWidth + 12, gui.height - 15, 0xFFFFFFFF);
        gui.drawString(gui.fontRenderer, ">", gui.width - 12 - gui.fontRenderer.getStringWidth(">"), gui.height - 15, 0xFFFFFFFF);
        return true;
	}
	
	/**
	 * Ids below 1 draw nothing. When showAmount is false, the overlay is given a zero-sized stack
	 * with the same id and damage in place of the real stack.
	 */
	private static void drawItem(GuiScreen gui, Minecraft mc, ItemStack stack, int x, int y, boolean showAmount)
	{
        if (stack.itemID < 1)
            return;
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        // The light setup runs under a temporary 120-degree rotation about x, so the standard item
        // lights are placed for GUI-facing items; the matrix is popped right after.
        GL11.glPushMatrix();
        GL11.glRotatef(120F, 1.0F, 0.0F, 0.0F);
        RenderHelper.enableStandardItemLighting();
        GL11.glPopMatrix();
        gui.drawRect(0, 0, 0, 0, 0xFFFFFFFF);
        itemRenderer.renderItemIntoGUI(gui.fontRenderer, mc.renderEngine, stack, x, y);
        itemRenderer.renderItemOverlayIntoGUI(gui.fontRenderer, mc.renderEngine, (showAmount ? stack : new ItemStack(stack.itemID, 0, stack.itemDamage)), x, y);
        RenderHelper.disableStandardItemLighting();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
	}
	
	private static void drawToolTip(ItemStack stack, GuiScreen gui, int x, int y)
	{
		String name = stack.getItemName();
		// Dark box with 3 pixels of padding around the name, 8 pixels tall for the text line.
		gui.drawRect(x - 3, y - 3, x + gui.fontRenderer.getStringWidth(name) + 3, y + 8 + 3, 0xC0000000);
		gui.drawString(gui.fontRenderer, name, x, y, 0xFFFFFFFF);
	}
	
	/**
	 * Recipe view screen. It does not pause the game and shows one recipe of the list at a time,
	 * with its own page index starting at 0.
	 */
	private static class GuiAEI extends GuiScreen
	{
		/**
		 * Static, so a new view replaces the list for every instance.
		 */
		public static List<Recipe> recipes;
		private static final int guiWidth = 176, guiHeight = 81;
	    private int page = 0;
		
		public GuiAEI(List<Recipe> recipeList)
		{
			recipes = recipeList;
		}
		
		@Override
		public boolean doesGuiPauseGame()
	    {
	        return false;
	    }
		
		@Override
		public void updateScreen()
		{
			super.updateScreen();
			// Drives the animation counters and the inventory-key close while this screen is open.
			GuiContainer.mod.OnTickInGame(mc);
		}
		
		@Override
		public void drawScreen(int mouseX, int mouseY, float partialTicks)
		{
			drawDefaultBackground();
			// Draws the side item panel and samples mouse, click and key state for this frame
			// before the recipe reads them.
			GuiContainer.mod.OnTickInGUI(mc, this);
			drawRecipe(recipes.get(page));
		    String text = "< " + (page + 1) + "/" + recipes.size() + " >";
		    int x = width / 2 - 78, y = height / 2 + 32;
		    // Pager text like "< 2/5 >", shown only for more than one recipe. The left hit box
		    // covers "<"; the right one is placed textWidth - 6 pixels further to cover ">". Both
		    // wrap around.
		    if(recipes.size() > 1)
		    {
		    	fontRenderer.drawString(text, x, y, 0x404040);
		    	int textWidth = fontRenderer.getStringWidth(text) - 6;
		    	if(mod_AEI.mouseX > x - 3 && mod_AEI.mouseX < x + 8 && mod_AEI.mouseY > y - 1 && mod_AEI.mouseY < y + 8)
		    	{
		    		drawRect(x - 3, y - 1, x + 8, y + 8, 0x50FFFFFF);
		    		if(mod_AEI.mouseLeft)
		    		{
		    			page--;
		    			if(page < 0)
		    				page = recipes.size() - 1;
		    		}
		    	}
		    	else if(mod_AEI.mouseX > x - 3 + textWidth && mod_AEI.mouseX < x + textWidth + 8 && mod_AEI.mouseY > y - 1 && mod_AEI.mouseY < y + 8)
		    	{
		    		drawRect(x - 3 + textWidth, y - 1, x + textWidth + 8, y + 8, 0x50FFFFFF);
		    		if(mod_AEI.mouseLeft)
		    		{
		    			page++;
		    			if(page == recipes.size())
		    				page = 0;
		    		}
		    	}
		    }
			super.drawScreen(mouseX, mouseY, partialTicks);
		}
		
		private void drawRecipe(Recipe r)
		{
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, mc.renderEngine.getTexture(r.type.texture));
	        GL11.glEnable(GL11.GL_BLEND);
	        int centerWidth = width / 2;
	        int centerHeight = height / 2;
	        // Draws the top 81 rows of the background texture, then a 5-row strip from texture row
	        // 162 underneath as the bottom edge.
	        drawTexturedModalRect(centerWidth - 88, centerHeight - 40, 0, 0, guiWidth, guiHeight);
	        drawTexturedModalRect(centerWidth - 88, centerHeight - 40 + guiHeight, 0, 162, guiWidth, 5);
	        GL11.glEnable(GL11.GL_TEXTURE_2D);
	        GL11.glDisable(GL11.GL_BLEND);
	        boolean drawAdd = false;
	        List<ItemStack> ingredients = new ArrayList<ItemStack>();
	        List<ItemStack> inventory = new ArrayList<ItemStack>();
	        if(r.type.furnaceLayout)
	        {
	        	int leftPos = (width - guiWidth) / 2;
	        	int topPos = (height - 160) / 2;
	        	// cook 0 to 24 gives flameOffset 12 down to 0 and an arrow 1 to 25 pixels wide.
	        	// Example: cook 10 gives a 9-row flame cut from texture row 5 and an 11-pixel
	        	// arrow.
	        	int flameOffset = 12 - cook / 2;
	        	drawTexturedModalRect(leftPos + 56, topPos + 48 + 40 - flameOffset, 176, 12 - flameOffset, 14, flameOffset + 2);
				drawTexturedModalRect(leftPos + 79, topPos + 34 + 40, 176, 14, cook + 1, 16);
	        	fontRenderer.drawString(r.type.name(), width / 2 - 28, height / 2 - 34, 0x404040);
	        	// Only the first input is drawn in furnace-style layouts.
	        	slot(centerWidth - 32, centerHeight - 23, r.inputs.get(0), false);
	        }
	        else
	        {
			    int x = width / 2 + 72, y = height / 2 + 32;
			    final boolean isInventory = lastContainer instanceof GuiInventory;
	        	// The "+" transfer button appears for a crafting table, or for the player
	        	// inventory when the recipe fits in 2 by 2. Hovering it sets drawAdd, which builds
	        	// the tallies and colours the grid cells.
	        	if((isInventory && r.height < 3 && r.width < 3) || lastContainer instanceof GuiCrafting)
	        	{
			    	fontRenderer.drawString("+", x, y, 0xFFFFFF);
			    	if(mod_AEI.mouseX > x - 2 && mod_AEI.mouseX < x + 8 && mod_AEI.mouseY > y - 1 && mod_AEI.mouseY < y + 8)
					{
			    		drawRect(x - 2, y - 1, x + 7, y + 8, 0x50FFFFFF);
			    		drawAdd = true;
					}
			        if(drawAdd)
			        {
			        	// Builds one copy per distinct ingredient, its size raised by one for each
			        	// further cell that uses the same item and damage.
			        	for(ItemStack ingredient : r.inputs)
				        {
				        	boolean match = false;
				        	for(ItemStack existing : ingredients)
							{
								if(existing != null && ingredient != null && stacksEqualIgnoreCount(ingredient, existing))
								{
									existing.stackSize += 1;
									match = true;
									break;
								}
							}
							if(!match && ingredient != null)
								ingredients.add(ingredient.copy());
				        }
			        	// Totals the player's main inventory for each item matching an ingredient;
			        	// the Crafting case below spends these totals one per cell.
			        	for(ItemStack item : mc.thePlayer.inventory.mainInventory)
			        	{
			        		boolean found = false;
							for(ItemStack ingredient : ingredients)
							{
								if(item != null && ingredient != null && stacksEqualIgnoreCount(ingredient, item))
								{
									found = false;
									for(ItemStack existing : inventory)
									{
										if(stacksEqualIgnoreCount(item, existing))
										{
											existing.stackSize += item.stackSize;
											found = true;
										}
									}
									if(!found)
									{
										inventory.add(item.copy());
									}
								}
							}
			        	}
			        	if(mouseLeft)
			        	{
					        	// Integer.MAX_VALUE marks that no ingredient has lowered the batch
					        	// yet. The check before moving items treats it unchanged as "do
					        	// nothing".
					        	int maxBatch = Integer.MAX_VALUE;
					        	// With left shift, the batch is the smallest (amount held / amount
					        	// needed) over all ingredients, or 0 if any ingredient is missing.
					        	// Example: need 3 planks with 10 held gives 3, need 2 sticks with
					        	// 5 held gives 2, so the batch is 2. Without shift it is 1.
					        	if(Keyboard.isKeyDown(Keyboard.KEY_LSHIFT))
					        	{
					        		for(int j = 0; j < ingredients.size(); j++)
					        		{
						        		boolean found = false;
						        		for(int i = 0; i < inventory.size(); i++)
						        		{
						        			if(stacksEqualIgnoreCount(inventory.get(i), ingredients.get(j)))
						        			{
						        				found = true;
						        				int internalBatch = inventory.get(i).stackSize / ingredients.get(j).stackSize;
						        				if(internalBatch < maxBatch)
						        					maxBatch = internalBatch;
						        				break;
						        			}
						        		}
						        		if(!found)
						        		{
						        			maxBatch = 0;
						        			break;
						        		}
					        		}
					        	}
					        	else
						        {
						        	maxBatch = 1;
						        }
					        	final int craftingGridWidth = isInventory ? 2 : 3;
					        	if(maxBatch > 0 && maxBatch != Integer.MAX_VALUE)
					        	{
					        		for(int i = 0; i < r.inputs.size(); i++)
					        		{
						        		for(int j = 0; j < mc.thePlayer.inventory.mainInventory.length; j++)
						        		{
						        			ItemStack inventoryItem = mc.thePlayer.inventory.mainInventory[j];
	        								// Maps input i of a recipe r.width wide onto the grid,
	        								// with slot 0 being the result. Example: in a 3-wide
	        								// table with r.width 2, i = 2 is row 1 and goes to 2 +
	        								// 1 + 1 = slot 4.
	        								final int index = i + 1 + (craftingGridWidth - r.width) * (i / r.width);
	        								ItemStack craftingContainerItem = lastContainer.inventorySlots.get(index).getStack();
	        								if(inventoryItem != null && r.inputs.get(i) != null && stacksEqualIgnoreCount(r.inputs.get(i), inventoryItem))
						        			{
						        				// An empty grid slot takes up to maxBatch from this
						        				// inventory stack, and the search moves on to the
						        				// next input.
						        				if(craftingContainerItem == null)
						        				{
						        					int invStackSize = inventoryItem.stackSize;
						        					int count = 0;
						        					if(invStackSize >= maxBatch)
						        					{
						        						count = maxBatch;
						        						inventoryItem.stackSize -= maxBatch;
						        					}
						        					else
						        					{
						        						count = invStackSize;
						        						inventoryItem.stackSize -= invStackSize;
						        					}
						        					if(inventoryItem.stackSize == 0)
						        						mc.thePlayer.inventory.mainInventory[j] = null;
							        					lastContainer.inventorySlots.get(index).putStack(new ItemStack(r.inputs.get(i).getItemId(), count));
							        					break;
						        				}
						        				else if(stacksEqualIgnoreCount(r.inputs.get(i), craftingContainerItem))
						        				{
						        					// A matching grid slot is topped up one item at a
						        					// time until it has grown by maxBatch. For the
						        					// player inventory, counting from 0 caps its total
						        					// at maxBatch instead.
						        					int initialSize = isInventory ? 0 : craftingContainerItem.stackSize;
						        					while(inventoryItem != null && inventoryItem.stackSize > 0 && (craftingContainerItem.stackSize - initialSize) < maxBatch)
						        					{
						        						inventoryItem.stackSize--;
						        						craftingContainerItem.stackSize++;
						        					}
						        					if(inventoryItem.stackSize == 0)
						        						mc.thePlayer.inventory.mainInventory[j] = null;
						        				}
						        			}
						        		}
					        		}
						        	// Puts the container back as the current screen directly, and
						        	// forgets it so OnTickInGame does not reopen and close it.
						        	mc.currentScreen = lastContainer;
						        	lastContainer = null;
					        	}
			        	}
			        }
			        else
			        {
			        	addingItems = false;
			        }
	        	}
	        }
	        // Only Furnace and Crafting have extra drawing. The other types show what their layout
	        // branch drew plus the output.
	        switch(r.type)
	        {
	        	case Furnace:
	        		slot(centerWidth - 32, centerHeight + 13, new ItemStack(fuels.get(fuel)), false);
	        		break;
	        	case Crafting:
	        		fontRenderer.drawString("Crafting", width / 2 - 60, height / 2 - 34, 0x404040);
	        		int x = 0, y = 0;
	        		for(ItemStack ingredient : r.inputs)
	        		{
	        			// Wraps to the next row after r.width cells; null inputs still take a cell
	        			// so gaps keep their place.
	        			if(x == r.width)
	        			{
	        				y++;
	        				x = 0;
	        			}
	        			if(ingredient == null)
	        			{
	        				x++;
	        				continue;
	        			}
	        			int xPos = centerWidth + x * 18 - 58;
	        			int yPos = centerHeight + y * 18 - 23;
	        			// Each cell spends one from the matching inventory total: green while some
	        			// remain, red otherwise. Example: 2 planks held for 3 plank cells colours
	        			// the third red.
	        			if(drawAdd)
	        			{
	        				boolean enough = false;
	        				for(ItemStack existing : inventory)
	        				{
	        					if(stacksEqualIgnoreCount(ingredient, existing))
	        					{
	        						if(existing.stackSize > 0)
	        						{
	        							existing.stackSize--;
	        							enough = true;
	        						}
	        						break;
	        					}
	        				}
	        				drawRect(xPos + 16, yPos + 16, xPos, yPos, enough ? 0x7022FF22 : 0x70FF2222);
	        			}
	        			slot(xPos, yPos, ingredient, false);
	        			x++;
	        		}
	        		break;
	        }
	    	// The output slot is the only slot that shows its stack count.
	    	slot(centerWidth + (r.type.furnaceLayout ? 28 : 36), centerHeight - 5, r.output, true);
		}
		
		/**
		 * Draws a stack. When hovered, it highlights the stack and shows its tooltip, and opens
		 * its uses or recipes if U or R went down this frame.
		 */
		private void slot(int xPos, int yPos, ItemStack stack, boolean showCount)
		{
    		drawItem(this, mc, stack, xPos, yPos, showCount);
    		if(mod_AEI.mouseX > xPos && mod_AEI.mouseX < xPos + 16 && mod_AEI.mouseY > yPos && mod_AEI.mouseY < yPos + 16)
    		{
    	    	// Moves along z so the highlight and tooltip sit in front of the item just drawn.
    	    	GL11.glTranslatef(0.0F, 0.0F, 21.0F);
    			drawRect(xPos + 16, yPos + 16, xPos, yPos, 0x70FFFFFF);
    	    	GL11.glTranslatef(0.0F, 0.0F, 21.0F);
    			drawToolTip(stack, this, mod_AEI.mouseX + 12, mod_AEI.mouseY - 12);
    			if(keyUse)
    		    	getRecipe(stack, mc, false);
    			if(keyRecipe)
    				getRecipe(stack, mc, true);
    		}
		}
	}
	
	/**
	 * Finds the group with the same id and damage and opens a view of recipes making the stack
	 * (asResult) or using it. A null stack or an empty list leaves the screen as it is.
	 */
	private static void getRecipe(ItemStack stack, Minecraft mc, boolean asResult)
	{
		for(ItemRecipeGroup r : recipeList)
		{
			if(stack != null && r.item.itemID == stack.itemID && r.item.itemDamage == stack.itemDamage)
			{
				List<Recipe> recipes = null;
				if(asResult)
					recipes = r.recipeAsResult;
				else
					recipes = r.recipeAsIngredient;
				if(recipes != null && recipes.size() > 0)
				{
					// Going from one recipe view to another keeps the container already saved.
					// Otherwise the current container is saved and currentScreen cleared before
					// the new view is shown, or nothing is saved when it is not a container.
					if(!(mc.currentScreen instanceof GuiAEI) || !(lastContainer instanceof GuiContainer))
					{
						if(mc.currentScreen instanceof GuiContainer)
						{
							lastContainer = (GuiContainer)mc.currentScreen;
							mc.currentScreen = null;
						}
						else
							lastContainer = null;
					}
					mc.displayGuiScreen(new GuiAEI(recipes));
				}
			}
		}
	}
	
	/**
	 * All recipes for one item id and damage pair, split into those producing it and those using
	 * it.
	 */
	private class ItemRecipeGroup
	{
		public List<Recipe> recipeAsResult = new ArrayList<Recipe>();
		public List<Recipe> recipeAsIngredient = new ArrayList<Recipe>();
		
		public ItemStack item;
		
		public ItemRecipeGroup(ItemStack stack)
		{
			item = stack;
		}
		
		public void addIngredient(ItemStack[] input, ItemStack output, RecipeType type, int width, int height)
		{
			add(input, output, type, width, height, recipeAsIngredient);
		}
		
		public void addOutput(ItemStack[] input, ItemStack output, RecipeType type, int width, int height)
		{
			recipeAsResult.add(new Recipe(input, output, type, width, height));
		}
		
		/**
		 * Skips adding when an earlier use entry has the same input count, type, width and output
		 * and equal stacks at every position. For example, a recipe using iron in three cells is
		 * listed once in the iron group. A mismatch at any position against the first such entry
		 * adds the recipe.
		 */
		public void add(ItemStack[] input, ItemStack output, RecipeType type, int width, int height, List<Recipe> list)
		{
			Recipe r = new Recipe(input, output, type, width, height);
			for(Recipe rec : recipeAsIngredient)
				if(input.length == rec.inputs.size() && rec.type == r.type && r.width == rec.width && stacksEqualIgnoreCount(r.output, rec.output))
				{
					for(int i = 0; i < rec.inputs.size(); i++)
						if(!((input[i] == null && rec.inputs.get(i) == null) || (input[i] != null && rec.inputs.get(i) != null && stacksEqualIgnoreCount(input[i], rec.inputs.get(i)))))
						{
							list.add(r);
							return;
						}
					return;
				}
			list.add(r);
		}
	}
	
	private class Recipe
	{
		public List<ItemStack> inputs;
		public ItemStack output;
		public RecipeType type;
		public int width, height;
		
		public Recipe(ItemStack[] input, ItemStack out, RecipeType t, int w, int h)
		{
			// Arrays.asList wraps the passed array rather than copying it, so the grid positions
			// and nulls of the input are kept.
			inputs = Arrays.asList(input);
			output = out;
			type = t;
			width = w;
			height = h;
		}
	}
}
