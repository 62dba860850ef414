/*
 * Stand-in for the StarsChina/Thinko live-TV SDK's com.starschina.types.Epg (not served by any
 * registry): one programme of a channel's guide. Serializable, as the app keeps it in the
 * Channel that travels as an Intent extra.
 */
package com.starschina.types;

import java.io.Serializable;

public class Epg implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
}
