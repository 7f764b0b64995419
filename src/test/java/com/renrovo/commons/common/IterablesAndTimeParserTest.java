package com.renrovo.commons.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renrovo.commons.reactive.Func;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IterablesAndTimeParserTest {

	@Test
	public void iterableOperatorsAreLazyAndReadTheSourceOnEveryIteration() {
		List<Integer> source = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
		final int[] threshold = { 2 };
		Iterables.MonoIterable<String> view = Iterables.monoFrom(source)
				.where(new Func<Integer, Boolean>() {
					@Override
					public Boolean invoke(Integer value) {
						return value > threshold[0];
					}
				})
				.concat(Arrays.asList(0))
				.select(new Func<Integer, String>() {
					@Override
					public String invoke(Integer value) {
						return "#" + value;
					}
				});
		assertEquals(Arrays.asList("#3", "#4", "#0"), view.toList());
		threshold[0] = 0;
		source.add(5);
		assertEquals(Arrays.asList("#1", "#2", "#3", "#4", "#5", "#0"), view.toList());
		assertEquals("#1", view.firstOrDefault());
		assertNull(Iterables.monoFrom(new ArrayList<String>()).firstOrDefault());
	}

	@Test
	public void timeParserReadsClockTextAsMillisecondsAndRejectsBadText() {
		ITimeParser parser = new TimeParser();
		assertEquals(5000, parser.parseTime("00:05", false));
		assertEquals(30000, parser.parseTime("30", false));
		assertEquals(3723500, parser.parseTime("1:02:03.5", false));
		assertEquals(-20000, parser.parseTime("-00:20", true));
		for (String bad : new String[] { null, "", "abc", "1:2:3:4", "00:05s", "-00:20" }) {
			try {
				parser.parseTime(bad, false);
				fail("accepted " + bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
