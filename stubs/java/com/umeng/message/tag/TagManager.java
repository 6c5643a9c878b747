// Stand-in for the Umeng push SDK's TagManager: keeps the device's push tags.
package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.List;

public class TagManager {

	private final List<String> tags = new ArrayList<String>();

	public synchronized void reset() {
		tags.clear();
	}

	public synchronized void add(String... newTags) {
		for (String tag : newTags) {
			if (!tags.contains(tag)) {
				tags.add(tag);
			}
		}
	}

	public synchronized List<String> getTags() {
		return new ArrayList<String>(tags);
	}
}
