package com.mitenia.aylasdk;

import com.google.gson.annotations.Expose;

/**
 * Object holding OATS setup data.
 * Field names are the single-letter JSON keys used for (de)serialization.
 */
public class AylaOatsSetupData {
	// ticket id
	@Expose
	private String i;

	// data blob
	@Expose
	private String d;

	// initialization vector
	@Expose
	private String v;

	// setup key
	@Expose
	private String k;


	/**
	 * Same rule as the outer class: each field name is its JSON key, so renaming a field changes
	 * the wire format. If m or p is missing from the JSON, it stays 0.
	 */
	class OatsData {
		// id
		@Expose
		String i;

		// token
		@Expose
		String t;

		// mode
		@Expose
		int m;

		// period
		@Expose
		int p;
	}

	/**
	 * Retrieve the data blob
	 * @return data blob
	 */
	public String getData() {
		// Returns the stored value as is, or null if the key was missing from the parsed JSON.
		return d;
	}

	/**
	 * Return the Ticket ID
	 * @return Ticket ID
	 */
	public String getId() {
		return i;
	}

	/**
	 * Retrieve the Initialization Vector
	 * @return initialization vector
	 */
	public String getInitializationVector() {
		return v;
	}

	/**
	 * Return the Setup Key for the Ticket
	 * @return setupKey
	 */
	public String getSetupKey() {
		return k;
	}

	/**
	 * Set the data for the object
	 * @param data
	 */
	public void setData(String data) {
		this.d = data;
	}

	/**
	 * Set the identifier for the ticket
	 * @param id
	 */
	public void setId(String id) {
		this.i = id;
	}

	/**
	 * Set the initialization vector
	 * @param initializationVector
	 */
	public void setInitializationVector(String initializationVector) {
		this.v = initializationVector;
	}

	/**
	 * Set the setup key for the ticket
	 * @param setupKey
	 */
	public void setSetupKey(String setupKey) {
		this.k = setupKey;
	}
}
