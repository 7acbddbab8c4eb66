/*
 * Tests that pin the helpers to concrete inputs and outputs, in a temporary folder where files are
 * needed; each assertion works as an example of the helper it calls.
 */
package com.solbeza.emasia.webquote.masterData.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbeza.emasia.webquote.masterData.exception.IOInteractException;
import com.solbeza.emasia.webquote.masterData.kit.TxtLoadingUnit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** FunctionUtils, DateUtils, TxtLoadingUnit, FileUtils, EncodeUtil and ResourceLoader. */
public class MasterDataHelpersTest {

	@Test
	public void splitLineDataKeepsEmptyFieldsOnlyWhenAskedAndTrimsUnlessTold() {
		// With true, the empty field between the bars and the one after the last bar are kept;
		// without it both are dropped; the WithoutTrim form keeps the spaces.
		assertEquals(Arrays.asList("A", "", "C", ""), FunctionUtils.splitLineData(" A || C |", "|", true));
		assertEquals(Arrays.asList("A", "C"), FunctionUtils.splitLineData(" A || C |", "|"));
		assertEquals(Arrays.asList(" A ", "", " C "), FunctionUtils.splitLineDataWithoutTrim(" A || C ", "|", true));
	}

	@Test
	public void dateArithmetic() {
		// Adding two days crosses into the next year, and going back one day from 1 March lands on
		// the leap day.
		assertEquals("20250101", DateUtils.afterDate("20241230", 2));
		assertEquals("20240229", DateUtils.afterDate("20240301", -1));
		// addDay uses dd/MM/yyyy; 2024 is a leap year, so 28 February plus 3 days is 2 March, and
		// an unparsable date gives null.
		assertEquals("02/03/2024", DateUtils.addDay("28/02/2024", 3));
		assertNull(DateUtils.addDay("not a date", 1));
		// Friday to the next Monday: the Monday only
		assertEquals(1, DateUtils.getDayDiffExcludeSatAndSun(new GregorianCalendar(2024, Calendar.MARCH, 1, 15, 0),
				new GregorianCalendar(2024, Calendar.MARCH, 4, 9, 0)));
		// With the end before the start, the working-day count is 0.
		assertEquals(0, DateUtils.getDayDiffExcludeSatAndSun(new GregorianCalendar(2024, Calendar.MARCH, 4), new GregorianCalendar(2024, Calendar.MARCH, 1)));
		// GregorianCalendar months start at zero, so 2 is March. getDayDiff counts calendar dates,
		// so 23:00 on the 1st to 01:00 on the 4th gives 3 though they are only 26 hours apart. An
		// end before the start gives -1.
		assertEquals(-1, DateUtils.getDayDiff(new GregorianCalendar(2024, 2, 4).getTime(), new GregorianCalendar(2024, 2, 1).getTime()));
		assertEquals(3, DateUtils.getDayDiff(new GregorianCalendar(2024, 2, 1, 23, 0).getTime(), new GregorianCalendar(2024, 2, 4, 1, 0).getTime()));
	}

	@Test
	public void batchesAndSequences() {
		// The commit points are the multiples of the step below the total: 100 and 200 for 250.
		assertArrayEquals(new Integer[] { 100, 200 }, FunctionUtils.getAllCommitBatchNum(250, 100));
		assertEquals(3, FunctionUtils.getTotalBatchTimes(250));
		// The sequence is the part of the file name after the given date, 07 here; a name without
		// that date gives null.
		assertEquals("07", FunctionUtils.parseSequence("20240115", "/in/MAT_2024011507.txt"));
		assertNull(FunctionUtils.parseSequence("20240116", "/in/MAT_2024011507.txt"));
		assertArrayEquals(new String[] { "a", "b", "c" }, FunctionUtils.arrayComposite(new String[] { "a" }, new String[] { "b", "c" }));
	}

	@Test
	public void filesAreReadCopiedAndDeleted() throws Exception {
		File dir = Files.createTempDirectory("md").toFile();
		File data = new File(dir, "data.txt");
		Files.write(data.toPath(), "héllo\n\nlast".getBytes(StandardCharsets.UTF_8));
		// The UTF-8 bytes come back as the same text, and the empty middle line is kept as an
		// empty string.
		assertEquals(Arrays.asList("héllo", "", "last"), TxtLoadingUnit.getInstance().convertTxt2Java(data.getPath()));
		try {
			TxtLoadingUnit.getInstance().convertTxt2Java(new File(dir, "missing").getPath());
			fail();
		} catch (IOInteractException e) {
			assertEquals("wq.error.20069", e.getMessage());
		}
		File copy = new File(dir, "copy.txt");
		assertTrue(FileUtils.copyFile(data, copy));
		assertArrayEquals(Files.readAllBytes(data.toPath()), Files.readAllBytes(copy.toPath()));
		// Copying a missing file still reports true and creates nothing.
		assertTrue(FileUtils.copyFile(new File(dir, "missing"), new File(dir, "none")) && !new File(dir, "none").exists());
		String dated = FileUtils.createUnixDestinationDirByDate(dir.getPath());
		// The dated folder is created under the given folder, and its path ends with today's
		// yyyyMMdd and a slash.
		assertTrue(FileUtils.isDir(dated) && dated.endsWith(DateUtils.getDateByPattern("yyyyMMdd") + "/"));
		assertTrue(FileUtils.delFile(copy.getPath()) && !FileUtils.isFile(copy.getPath()));
	}

	@Test
	public void encodingAndResources() throws Exception {
		assertEquals("a+b%26c", EncodeUtil.encoder("a b&c", "UTF-8"));
		assertEquals("a b", EncodeUtil.decodeURL("a+b"));
		// Each character is written as a percent sign and its hex code.
		assertEquals("%41%42", EncodeUtil.utfTransfer2("AB"));
		assertEquals("\u4142", EncodeUtil.encode("AB", "UTF-16BE"));
		// bytes of the platform charset (UTF-8 or GBK) in the GB2312 lead and trail ranges
		assertTrue(EncodeUtil.isSimpleChinese("\u4e2d\u6587"));
		assertEquals(StringBuilder.class, ResourceLoader.getInstance().getClass("java.lang.StringBuilder"));
		assertTrue(ResourceLoader.getInstance().getClassInstance("java.util.ArrayList") instanceof java.util.ArrayList);
		// A missing resource gives null rather than an exception.
		assertNull(ResourceLoader.getInstance().getInputStream("no/such/resource"));
	}
}
