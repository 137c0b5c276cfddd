/*
 * Holds one ticket's fields as read from or written to JSON through Gson's Expose marks, with a
 * getter and setter for each field. Ticket payloads arrive inside a wrapper that also carries an
 * id and an owner; the static unwrap helpers hand back just that payload, either a single ticket
 * or an array of them.
 */
package com.mitenia.aylasdk;

import com.google.gson.annotations.Expose;

/**
 * Field names are the single-letter JSON keys used for (de)serialization.
 */
public class AylaOatsTicket {
	public static class TicketWrapper {
		// id
		@Expose
		String i;

		// owner
		@Expose
		String o;

		// ticket
		@Expose
		public AylaOatsTicket p;

		/**
		 * Returns the payload field as is; a null wrapper throws NullPointerException, and a
		 * wrapper parsed without the payload key gives null.
		 */
		public static AylaOatsTicket unwrap(TicketWrapper wrapper) {
			return wrapper.p;
		}
	}

	public static class TicketsWrapper {
		// id
		@Expose
		String i;

		// owner
		@Expose
		String o;

		// tickets
		@Expose
		public AylaOatsTicket[] p;

		public static AylaOatsTicket[] unwrap(TicketsWrapper wrapper) {
			return wrapper.p;
		}
	}

	// config
	@Expose
	private String c;

	// created at
	@Expose
	private int t;

	// expires at
	@Expose
	private int e;

	// host
	@Expose
	private String h;

	// id
	@Expose
	private String i;

	// initialization vector
	@Expose
	private String v;

	// signature
	@Expose
	private String s;

	// test DSN
	@Expose
	private String d;

	public String geConfig() {
		return c;
	}

	/**
	 * Created and expiry times are plain ints, read and set without conversion or range checks.
	 */
	public int getCreatedAt() {
		return t;
	}

	public int getExpiresAt() {
		return e;
	}

	public String getHost() {
		return h;
	}

	public String getId() {
		return i;
	}

	public String getInitializationVector() {
		return v;
	}

	public String getSignature() {
		return s;
	}

	public String getTestDSN() {
		return d;
	}

	public void setConfig(String config) {
		this.c = config;
	}

	public void setCreatedAt(int createdAt) {
		this.t = createdAt;
	}

	public void setExpiresAt(int expiresAt) {
		this.e = expiresAt;
	}

	public void setHost(String host) {
		this.h = host;
	}

	public void setId(String id) {
		this.i = id;
	}

	public void setInitializationVector(String initializationVector) {
		this.v = initializationVector;
	}

	public void setSignature(String signature) {
		this.s = signature;
	}

	public void setTestDSN(String testDSN) {
		this.d = testDSN;
	}
}
