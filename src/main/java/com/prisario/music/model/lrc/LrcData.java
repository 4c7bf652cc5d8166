package com.prisario.music.model.lrc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Timed lyric lines of the standard LRC format, sorted by time.
 */
public final class LrcData {
	private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
	private static final Pattern OFFSET = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*\\]");

	private static final class Line {
		long time;
		final String text;

		Line(long time, String text) {
			this.time = time;
			this.text = text;
		}
	}

	private final ArrayList<Line> lines = new ArrayList<>();

	/**
	 * Each time tag of a line gives an entry; [offset:ms] (positive = sooner) moves all times;
	 * metadata tags and lines without a time are skipped.
	 */
	public static LrcData parse(String text) {
		LrcData data = new LrcData();
		long offset = 0;
		for (String line : text.split("\n")) {
			line = line.trim();
			Matcher m = OFFSET.matcher(line);
			if (m.matches()) {
				offset = Long.parseLong(m.group(1));
				continue;
			}
			ArrayList<Long> times = new ArrayList<>();
			m = TIME.matcher(line);
			int end = 0;
			while (m.region(end, line.length()).lookingAt()) {
				times.add(Long.parseLong(m.group(1)) * 60000 + Math.round(Double.parseDouble(m.group(2)) * 1000));
				end = m.end();
			}
			for (Long time : times)
				data.lines.add(new Line(time, line.substring(end).trim()));
		}
		for (Line line : data.lines)
			line.time -= offset;
		Collections.sort(data.lines, new Comparator<Line>() {
			@Override
			public int compare(Line a, Line b) {
				return Long.compare(a.time, b.time);
			}
		});
		return data;
	}

	public int size() {
		return lines.size();
	}

	public long getTime(int index) {
		return lines.get(index).time;
	}

	public String getText(int index) {
		return lines.get(index).text;
	}

	/**
	 * The line shown at the time: the last one started; -1 before the first.
	 */
	public int indexAt(long ms) {
		int i = -1;
		while (i + 1 < lines.size() && lines.get(i + 1).time <= ms)
			i++;
		return i;
	}
}
