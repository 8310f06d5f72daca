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
	private static String startLog;

	@BeforeClass
	public static void start() throws Exception
	{
		// More items than one page of the panel (5 columns by 11 rows) holds.
		for(int i = 0; i < 100; i++)
			new Item(300 + i, "Extra " + i);
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		System.setErr(System.out);
		try
		{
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

	private static void until(BooleanSupplier seen)
	{
		for(int i = 0; i < 500 && !seen.getAsBoolean(); i++)
			mc.runTick();
		assertTrue("LWJGL never saw the input", seen.getAsBoolean());
		mc.runTick();
	}

	private static void moveTo(int x, int y)
	{
		robot.mouseMove(Display.getX() + 2 * x, Display.getY() + 2 * y);
		until(() -> Mouse.getX() == 2 * x && Mouse.getY() == mc.displayHeight - 1 - 2 * y);
	}

	private static void click(int x, int y, int button)
	{
		int mask = button == 0 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		moveTo(x, y);
		robot.mousePress(mask);
		until(() -> Mouse.isButtonDown(button));
		robot.mouseRelease(mask);
		until(() -> !Mouse.isButtonDown(button));
	}

	private static Object field(Object owner, String name) throws Exception
	{
		Class<?> type = owner instanceof Class ? (Class<?>)owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void firstFrameIndexesRecipes() throws Exception
	{
		assertTrue(startLog, startLog.contains("[AEI]: Loading recipes...\n") && startLog.contains("[AEI]: Finished!\n"));
		assertFalse(startLog, startLog.contains("Exception"));
		assertEquals(4, ((List<?>)field(mod_AEI.class, "fuels")).size());
		// Six shaped recipes and seven furnace ones, each with its own output.
		int results = 0;
		for(Object group : (List<?>)field(mod_AEI.class, "recipeList"))
			results += ((List<?>)field(group, "recipeAsResult")).size();
		assertEquals(13, results);
	}

	@Test
	public void panelListsEveryItemAndPagesWrapRound() throws Exception
	{
		int items = 0;
		for(Item item : Item.itemsList)
			if(item != null)
				items++;
		assertEquals(items, ((List<?>)field(mod_AEI.class, "itemList")).size());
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
		click(330, 10, 1);
		ItemStack[] inventory = mc.thePlayer.inventory.mainInventory;
		assertEquals(first.itemID, inventory[0].itemID);
		assertEquals(64, inventory[0].stackSize);
		assertEquals(1, inventory[1].stackSize);
	}
}
