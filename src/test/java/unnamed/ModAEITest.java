/*
 * Runs the AEI mod inside the game's window and drives it with real mouse and key events from
 * java.awt.Robot, waiting each time until LWJGL reports the event before checking the result.
 * Once, before any test, start adds 100 extra items and three entries to the recipe list, builds
 * the game on its inventory screen, and captures everything printed while the mods load and the
 * first tick runs. Every test shares that one game, and openInventory puts it back on the
 * inventory screen with an empty inventory before each test. The helpers turn GUI coordinates into
 * screen pixels, wait for input to arrive, and read the mod's private state by reflection through
 * field.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/** Drives the start's game loop with real X input; GUI coordinates are half the window's pixels. */
public class ModAEITest
{
	private static Minecraft mc;
	private static Robot robot;
	/**
	 * Everything printed to System.out and System.err while the game was built and ran its first
	 * tick.
	 */
	private static String startLog;

	@BeforeClass
	public static void start() throws Exception
	{
		// More items than one page of the panel (5 columns by 11 rows) holds.
		for(int i = 0; i < 100; i++)
			new Item(300 + i, "Extra " + i);
		// A recipe of another kind heads the game's list; two for one output, differing in an
		// empty cell, end it.
		List<Object> recipes = (List<Object>)field(CraftingManager.getInstance(), "v");
		// Generics are erased at run time, so the list declared for ShapedRecipes accepts a plain
		// Object; at index 0 it is the first entry the mod meets, and it is not among the 15
		// results that firstFrameIndexesRecipes counts.
		recipes.add(0, new Object());
		recipes.add(new ShapedRecipes(2, 1, new int[] {301, 0}, 300));
		recipes.add(new ShapedRecipes(2, 1, new int[] {301, 302}, 300));
		// System.out is replaced first so that setErr(System.out) sends error output into the same
		// buffer; the finally block restores both streams even if the game fails to start.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		System.setErr(System.out);
		try
		{
			// false gives the 2x2 inventory screen as mc.container; the constructor loads the
			// mods, and the single tick is the first frame whose output the log must show.
			mc = new Minecraft(false);
			mc.runTick();
		}
		finally
		{
			System.setOut(out);
			System.setErr(err);
		}
		startLog = log.toString();
		robot = new Robot();
	}

	@Before
	public void openInventory()
	{
		mc.displayGuiScreen(mc.container);
		Arrays.fill(mc.thePlayer.inventory.mainInventory, null);
	}

	/**
	 * Ticks the game until LWJGL reports the robot's input, at most 500 times, and fails
	 * otherwise. The extra tick runs the screens and ModLoader's hooks once more with the new
	 * state, even when the condition already held before the loop.
	 */
	private static void until(BooleanSupplier seen)
	{
		for(int i = 0; i < 500 && !seen.getAsBoolean(); i++)
			mc.runTick();
		assertTrue("LWJGL never saw the input", seen.getAsBoolean());
		mc.runTick();
	}

	private static void moveTo(int x, int y)
	{
		// GUI coordinates are doubled because the 854x480 window gets a GUI scale of 2 (427x240);
		// LWJGL counts Mouse Y up from the bottom, so GUI y 10 is expected as 480 - 1 - 20 = 459.
		robot.mouseMove(Display.getX() + 2 * x, Display.getY() + 2 * y);
		until(() -> Mouse.getX() == 2 * x && Mouse.getY() == mc.displayHeight - 1 - 2 * y);
	}

	private static void click(int x, int y, int button)
	{
		// Button 0 is the left button; any other value is taken as the right one.
		int mask = button == 0 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		moveTo(x, y);
		robot.mousePress(mask);
		until(() -> Mouse.isButtonDown(button));
		robot.mouseRelease(mask);
		until(() -> !Mouse.isButtonDown(button));
	}

	/**
	 * The AWT and LWJGL codes of a key differ, so the caller passes both.
	 */
	private static void press(int awtKey, int lwjglKey)
	{
		robot.keyPress(awtKey);
		until(() -> Keyboard.isKeyDown(lwjglKey));
		robot.keyRelease(awtKey);
		until(() -> !Keyboard.isKeyDown(lwjglKey));
	}

	/** Presses R or U over the container's slot for the inventory's cell i. */
	private static void lookUp(int i, int awtKey, int lwjglKey)
	{
		GuiContainer container = (GuiContainer)mc.currentScreen;
		// The player's 36 cells are the last slots of every container, after the result slot and
		// the crafting grid, so size - 36 + i is cell i.
		Slot slot = container.inventorySlots.get(container.inventorySlots.size() - 36 + i);
		// Adding 8 aims inside the slot: on the 427x240 screen, cell 0 at (8, 84) gives (125 + 8 +
		// 8, 37 + 84 + 8) = (141, 129).
		moveTo((container.width - 176) / 2 + slot.xDisplayPosition + 8, (container.height - 166) / 2 + slot.yDisplayPosition + 8);
		press(awtKey, lwjglKey);
	}

	/** The output of the recipe on the view's page, and the view's recipe count. */
	private static int[] shown() throws Exception
	{
		assertEquals("GuiAEI", mc.currentScreen.getClass().getSimpleName());
		// Passing the Class reads recipes as a static field of the view's class, while page is
		// read from the screen object itself.
		List<?> recipes = (List<?>)field(mc.currentScreen.getClass(), "recipes");
		Object recipe = recipes.get((Integer)field(mc.currentScreen, "page"));
		return new int[] {((ItemStack)field(recipe, "output")).itemID, recipes.size()};
	}

	private static ItemStack grid(GuiContainer container, int i)
	{
		return container.inventorySlots.get(i).getStack();
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField finds only fields declared on that exact class, not inherited ones;
		// with a Class owner, get reads a static field.
		Class<?> type = owner instanceof Class ? (Class<?>)owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void firstFrameIndexesRecipes() throws Exception
	{
		// Both messages must end a line in the captured output.
		assertTrue(startLog, startLog.contains("[AEI]: Loading recipes...\n") && startLog.contains("[AEI]: Finished!\n"));
		// Error output was captured too, so an exception printed on either stream fails here.
		assertFalse(startLog, startLog.contains("Exception"));
		// Four matches the ids the furnace's burn-time lookup accepts: coal, wood, planks and
		// stick.
		assertEquals(4, ((List<?>)field(mod_AEI.class, "fuels")).size());
		// Eight shaped recipes and seven furnace ones.
		int results = 0;
		for(Object group : (List<?>)field(mod_AEI.class, "recipeList"))
			results += ((List<?>)field(group, "recipeAsResult")).size();
		assertEquals(15, results);
	}

	@Test
	public void panelListsEveryItemAndPagesWrapRound() throws Exception
	{
		int items = 0;
		for(Item item : Item.itemsList)
			if(item != null)
				items++;
		// Eleven blocks, nine items and the 100 extra ones make 120, which at 55 per page fills
		// three pages, 0 to 2.
		assertEquals(items, ((List<?>)field(mod_AEI.class, "itemList")).size());
		// 412 is the forward arrow and 328 the back one: 0 to 1, back to 0, back again wraps to 2,
		// forward wraps to 0.
		int[] expected = {1, 0, 2, 0};
		int[] arrowX = {412, 328, 328, 412};
		for(int i = 0; i < expected.length; i++)
		{
			click(arrowX[i], 228, 0);
			assertEquals(expected[i], field(mod_AEI.class, "page"));
		}
	}

	@Test
	public void panelClickGivesOneOrAFullStack() throws Exception
	{
		ItemStack first = ((List<ItemStack>)field(mod_AEI.class, "itemList")).get(0);
		click(330, 10, 0);
		// The left click puts a full stack of 64 in cell 0, so the one item from the right click
		// is expected in cell 1.
		click(330, 10, 1);
		ItemStack[] inventory = mc.thePlayer.inventory.mainInventory;
		assertEquals(first.itemID, inventory[0].itemID);
		assertEquals(64, inventory[0].stackSize);
		assertEquals(1, inventory[1].stackSize);
	}

	@Test
	public void recipeKeysOpenTheViewOfTheItemUnderTheMouse() throws Exception
	{
		ItemStack[] inventory = mc.thePlayer.inventory.mainInventory;
		inventory[0] = new ItemStack(Item.ingotIron);
		inventory[1] = new ItemStack(Block.planks.blockId);
		// Cell 2 is empty, so R there must leave the inventory screen open.
		lookUp(2, KeyEvent.VK_R, Keyboard.KEY_R);
		assertSame(mc.container, mc.currentScreen);
		lookUp(0, KeyEvent.VK_R, Keyboard.KEY_R);
		assertArrayEquals(new int[] {Item.ingotIron.shiftedIndex, 1}, shown());
		// Escape closes the view, and E, with no screen showing, reopens mc.container.
		press(KeyEvent.VK_ESCAPE, Keyboard.KEY_ESCAPE);
		press(KeyEvent.VK_E, Keyboard.KEY_E);
		lookUp(1, KeyEvent.VK_R, Keyboard.KEY_R);
		assertArrayEquals(new int[] {Block.planks.blockId, 1}, shown());
		// U over the planks that the view shows: sticks, crafting table and pickaxe use them.
		moveTo(257, 123);
		press(KeyEvent.VK_U, Keyboard.KEY_U);
		// Planks feed the stick, crafting table and pickaxe recipes in the crafting manager's
		// order, so page 0 shows the stick.
		assertArrayEquals(new int[] {Item.stick.shiftedIndex, 3}, shown());
		// 173 goes forward and 137 back: stick to table, then back to the stick, then back again,
		// wrapping to the pickaxe on page 2.
		click(173, 155, 0);
		assertArrayEquals(new int[] {Block.workbench.blockId, 3}, shown());
		click(137, 155, 0);
		click(137, 155, 0);
		assertArrayEquals(new int[] {Item.pickaxeWood.shiftedIndex, 3}, shown());
		// R over the pickaxe recipe's stick, in the middle of its grid.
		moveTo(181, 123);
		press(KeyEvent.VK_R, Keyboard.KEY_R);
		assertArrayEquals(new int[] {Item.stick.shiftedIndex, 1}, shown());
	}

	@Test
	public void plusMovesIngredientsIntoTheGridAsTheRecipeLies() throws Exception
	{
		ItemStack[] inventory = mc.thePlayer.inventory.mainInventory;
		inventory[0] = new ItemStack(Item.coal.shiftedIndex, 3);
		inventory[1] = new ItemStack(Item.stick.shiftedIndex, 3);
		inventory[2] = new ItemStack(Block.torch.blockId);
		inventory[3] = new ItemStack(Item.pickaxeWood.shiftedIndex);
		// A 3x3 recipe does not fit the inventory's grid: its view has no "+".
		lookUp(3, KeyEvent.VK_R, Keyboard.KEY_R);
		// Clicking where the + would be leaves the pickaxe view open.
		click(288, 155, 0);
		assertArrayEquals(new int[] {Item.pickaxeWood.shiftedIndex, 1}, shown());
		press(KeyEvent.VK_ESCAPE, Keyboard.KEY_ESCAPE);
		press(KeyEvent.VK_E, Keyboard.KEY_E);
		// The torch is coal over a stick: grid cells 1 and 3 of the 2x2 grid.
		lookUp(2, KeyEvent.VK_R, Keyboard.KEY_R);
		click(288, 155, 0);
		assertSame(mc.container, mc.currentScreen);
		// Slot 0 is the result, so slots 1 and 3 are the top-left and bottom-left cells; one of
		// the three coal is taken.
		assertEquals(Item.coal.shiftedIndex, grid(mc.container, 1).itemID);
		assertEquals(Item.stick.shiftedIndex, grid(mc.container, 3).itemID);
		assertNull(grid(mc.container, 2));
		assertEquals(1, grid(mc.container, 1).stackSize);
		assertEquals(2, inventory[0].stackSize);
		// With shift on the crafting table: 7 planks and 5 sticks hold two pickaxes.
		GuiContainer workbench = new GuiCrafting(mc.thePlayer.inventory);
		mc.displayGuiScreen(workbench);
		inventory[0] = new ItemStack(Block.planks.blockId, 7);
		inventory[1] = new ItemStack(Item.stick.shiftedIndex, 5);
		lookUp(3, KeyEvent.VK_R, Keyboard.KEY_R);
		robot.keyPress(KeyEvent.VK_SHIFT);
		// Shift stays held through the click and is released after it.
		until(() -> Keyboard.isKeyDown(Keyboard.KEY_LSHIFT));
		click(288, 155, 0);
		robot.keyRelease(KeyEvent.VK_SHIFT);
		assertSame(workbench, mc.currentScreen);
		// The 3x3 pickaxe grid puts planks in slots 1 to 3 and sticks in 5 and 8; 7 planks over
		// three cells give 2 each with 1 left, and 5 sticks over two give 2 each with 1 left.
		for(int cell : new int[] {1, 2, 3, 5, 8})
			assertEquals(2, grid(workbench, cell).stackSize);
		assertEquals(Item.stick.shiftedIndex, grid(workbench, 8).itemID);
		assertEquals(1, inventory[0].stackSize);
		assertEquals(1, inventory[1].stackSize);
	}

	@Test
	public void inventoryKeyClosesTheViewAndItsContainer() throws Exception
	{
		mc.thePlayer.inventory.mainInventory[0] = new ItemStack(Item.ingotIron);
		lookUp(0, KeyEvent.VK_R, Keyboard.KEY_R);
		// Called only for its check that the view is showing.
		shown();
		press(KeyEvent.VK_E, Keyboard.KEY_E);
		assertNull(mc.currentScreen);
	}
}
