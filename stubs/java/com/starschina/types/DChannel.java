/*
 * Stand-in for the StarsChina/Thinko live-TV SDK's com.starschina.types.DChannel (not served by
 * any registry): a channel as ThinkoEnvironment.getChannelList hands it over. currentEpg and
 * nextEpg are null when the guide has no programme for them.
 */
package com.starschina.types;

public class DChannel {

	public int id;
	public String name;
	public String icon;
	public String captureImg;
	public Epg currentEpg;
	public Epg nextEpg;
}
