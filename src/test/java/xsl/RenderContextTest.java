/*
 * Tests RenderContext's defaults, menu and theme settings, page attributes, and how scripts and
 * styles are gathered from services, themes and UI package components, with settings passed as
 * system properties.
 */
package xsl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.benow.web.menu.MenuPkgrHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RenderContextTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * System properties are JVM-wide, so they are cleared after each test, failing ones included,
	 * to keep one test's menu or theme out of the next.
	 */
	@After
	public void clearSettings(){
		System.clearProperty("defaultMenu");
		System.clearProperty("theme");
	}

	@Test
	public void newContextHasContentTypeAndDefaultMenu(){
		RenderContext ctx = new RenderContext();
		assertEquals("text/html", ctx.get(RenderContext.CONTENT_TYPE));
		assertEquals("dropdown", ctx.get(RenderContext.MENU_NAME));
	}

	@Test
	public void unknownMenuFallsBackToDropdownWithWarning(){
		// The logger's output goes to a string so the warning text can be checked; removing the
		// appender in finally keeps it off later tests.
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		Logger.getLogger(RenderContext.class).addAppender(appender);
		System.setProperty("defaultMenu", "tree");
		try {
			assertEquals("dropdown", new RenderContext().get(RenderContext.MENU_NAME));
		} finally {
			Logger.getLogger(RenderContext.class).removeAppender(appender);
		}
		assertTrue(out.toString().contains("tree as given in: defaultMenu"));
	}

	@Test
	public void menuNamesComeFromFoldersAndJarsOnce() throws Exception {
		// dropdown must already be found on the test classpath before the jar is added.
		assertTrue(RenderContext.CFG_DEFAULT_MENU_NAME.getPossibleValues().contains("dropdown"));
		File jar = tmp.newFile("menus.jar");
		// The jar holds the menu folder entry and two empty stylesheets; its dropdown repeats the
		// one already found.
		try(JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))){
			out.putNextEntry(new JarEntry("lib/xsl/menu/"));
			out.putNextEntry(new JarEntry("lib/xsl/menu/dropdown.xsl"));
			out.putNextEntry(new JarEntry("lib/xsl/menu/side.xsl"));
		}
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// A child of the current loader makes getResources return the existing menu folder first
		// and then the jar's, so dropdown comes first and its jar copy is dropped.
		thread.setContextClassLoader(new URLClassLoader(new URL[]{ jar.toURI().toURL() }, loader));
		try {
			assertEquals(asList("dropdown", "side"), MenuPkgrHandler.getMenuNames());
			System.setProperty("defaultMenu", "side");
			// side counts as a known menu only while the jar is on the context loader.
			assertEquals("side", new RenderContext().get(RenderContext.MENU_NAME));
		} finally {
			thread.setContextClassLoader(loader);
		}
	}

	@Test
	public void pageAttributes(){
		RenderContext ctx = new RenderContext();
		ctx.setTitle("Home");
		ctx.set("count", 3);
		// Setting null is expected to leave the attribute absent, so the given defaults apply.
		ctx.set("gone", null);
		ctx.suppressAll();
		assertEquals("Home", ctx.get(RenderContext.PAGE_TITLE));
		assertEquals("3", ctx.getString("count"));
		assertFalse(ctx.has("gone"));
		assertEquals("x", ctx.get("gone", "x"));
		assertEquals("x", ctx.getString("none", "x"));
		assertEquals("true", ctx.get(RenderContext.SUPPRESS_ALL));
		assertEquals("index", ctx.getHelpContext());
		ctx.setHelpContext("grid");
		assertEquals("grid", ctx.getHelpContext());
		ctx.clear("count");
		assertFalse(ctx.has("count"));
		// Wrapping in commas makes the check match a whole pageTitle=Home entry wherever it sits
		// in the comma-joined text.
		assertTrue(("," + ctx + ",").contains(",pageTitle=Home,"));
	}

	@Test
	public void serviceScriptFollowsRequestScriptWithoutDuplicates(){
		RenderContext ctx = new RenderContext();
		// Names are expected to be trimmed and mapped to /svc/[name].js behind a single Request
		// script; the hand-added "/svc/users.js " is trimmed and then skipped as a duplicate.
		ctx.addService(" users ");
		ctx.addScript("/svc/users.js ");
		ctx.addService("groups");
		assertEquals(asList("/js/ca.benow.util.Request.js", "/svc/users.js", "/svc/groups.js"), ctx.getScripts());
	}

	@Test
	public void themedVariantGoesAheadOfStyle(){
		// Only site.css is expected to have a dark themed copy, so only it gets the variant ahead
		// of it; passing false skips the lookup.
		System.setProperty("theme", "dark");
		RenderContext ctx = new RenderContext();
		ctx.addStyle("/css/site.css");
		ctx.addStyle("/css/other.css");
		assertEquals(asList("/theme/dark/css/site.css", "/css/site.css", "/css/other.css"), ctx.getStyles());
		RenderContext plain = new RenderContext();
		plain.addStyle("/css/site.css", false);
		assertEquals(asList("/css/site.css"), plain.getStyles());
	}

	/** grid and base require each other, so this also shows that a cycle stops. */
	@Test
	public void componentAddsPackageThenComponentThenRequirements() throws Exception {
		RenderContext ctx = new RenderContext();
		// The grid package's lists come first, then the row component's, then the requirements;
		// base requiring grid again adds nothing, so the cycle stops.
		ctx.addComponent("grid.row");
		assertEquals(asList("/ui/grid/grid.js", "/ui/grid/row.js", "/ui/base/base.js",
		                    "/js/ca.benow.util.Request.js", "/svc/users.js",
		                    "/js/ca.benow.util.Format.js"), ctx.getScripts());
		assertEquals(asList("/ui/grid/grid.css", "/css/grid.css", "/ui/base/widget.css"), ctx.getStyles());
	}

	@Test
	public void unknownPackageOrComponentThrows(){
		// Both the unknown package and the unknown component should throw with a message naming
		// nope.
		for(String name : new String[]{ "nope", "grid/nope" }){
			try {
				new RenderContext().addComponent(name);
				fail(name);
			} catch (FileNotFoundException e) {
				assertTrue(e.getMessage().contains("nope"));
			}
		}
	}
}
