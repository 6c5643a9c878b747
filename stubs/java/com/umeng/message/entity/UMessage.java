// Stand-in for the Umeng push SDK's UMessage: a pushed message.
package com.umeng.message.entity;

public class UMessage {

	/** The message's own payload (the app reads it as JSON). */
	public String custom;

	public int builder_id;
}
