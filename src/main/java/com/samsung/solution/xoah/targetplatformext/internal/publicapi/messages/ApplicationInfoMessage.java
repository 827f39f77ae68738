/*
 * Reports what is known about one application: its id, a Lifecycle block describing the installed
 * package, a License block describing its licensing, and an error text. The nested Lifecycle and
 * License classes are plain mutable holders, each with its own enums. Each of the three toString
 * methods joins "Label: value" pairs with ", ". The outer toString embeds the nested objects
 * through their own toString, so one call renders the whole tree, and a block that is not set
 * shows as "null".
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import javax.xml.datatype.XMLGregorianCalendar;

public class ApplicationInfoMessage extends AbstractMessage {
	private String applicationId;
	private Lifecycle lifecycle;
	private License license;
	/**
	 * Error text for the message as a whole; Lifecycle and License each carry their own separate
	 * errorInfo.
	 */
	private String errorInfo;
	
	public void setLifecycle(Lifecycle lifecycle){
		this.lifecycle = lifecycle;
	}

	public Lifecycle getLifecycle(){
		return this.lifecycle;
	}

	public void setLicense(License license){
		this.license = license;
	}

	public License getLicense(){
		return this.license;
	}

	public void setErrorInfo(String errorInfo){
		this.errorInfo = errorInfo;
	}

	public String getErrorInfo(){
		return this.errorInfo;
	}
	
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	
	public String getApplicationId() {
		return applicationId;
	}	

	/**
	 * Prefixes the AbstractMessage text, then appends the id and both nested blocks;
	 * StringBuffer.append(Object) calls their toString, so a lifecycle that is set expands inline,
	 * e.g. "Lifecycle Info: AppRegId: 3, VendorRegId: 0, ...".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(super.toString());
		buffer.append(", ");
		
		buffer.append("Application Id: ");
		buffer.append(this.applicationId);
		buffer.append(", ");
		
		buffer.append("Lifecycle Info: ");
		buffer.append(this.lifecycle);
		buffer.append(", ");
		
		buffer.append("License Info: ");
		buffer.append(this.license);
		buffer.append(", ");
		
		buffer.append("Error Info: ");
		buffer.append(this.errorInfo);
		
		return buffer.toString();
	}

	/**
	 * Nested static enum, so code outside this class refers to it as
	 * ApplicationInfoMessage.ErrorCode.
	 */
	public static enum ErrorCode {
		EraException,
		ApplicationNotFound,
		UnsupportedResponse,
		EraAuthenticationException
	}
	
	
	/**
	 * Describes the installed application package; the two short ids default to 0 and every other
	 * field defaults to null until its setter runs.
	 */
	public static class Lifecycle{
		/**
		 * A short, so only values from -32768 to 32767 fit; a wider number must be narrowed before
		 * setAppRegId accepts it.
		 */
		private short appRegId;
		/**
		 * Printed under the label "VendorRegId" in toString, even though the field and its
		 * accessors use this spelling.
		 */
		private short verndorRegId;
		private String name;
		private String version;
		private String releaseDate;
		private String description;
		private String provider;
		private Type type;
		private Status status;
		private String errorInfo;

		/**
		 * Type and Status are nested in Lifecycle, so they are separate from License.Type even
		 * though both Type enums contain UNKNOWN.
		 */
		public enum Type {
			SYSTEM,
			PLATFORM,
			CUSTOM,
			UNKNOWN
		}

		public enum Status {
			UNKNOWN,
			INSTALLING,
			UPDATING,
			REMOVING,
			DISABLED,
			ENABLED
		}
		
		public void setVerndorRegId(short verndorRegId){
			this.verndorRegId = verndorRegId;
		}

		public short getVerndorRegId(){
			return this.verndorRegId;
		}

		public void setName(String name){
			this.name = name;
		}

		public String getName(){
			return this.name;
		}

		public void setVersion(String version){
			this.version = version;
		}

		public String getVersion(){
			return this.version;
		}

		public void setReleaseDate(String releaseDate){
			this.releaseDate = releaseDate;
		}

		public String getReleaseDate(){
			return this.releaseDate;
		}

		public void setDescription(String description){
			this.description = description;
		}

		public String getDescription(){
			return this.description;
		}

		public void setProvider(String provider){
			this.provider = provider;
		}

		public String getProvider(){
			return this.provider;
		}

		public void setType(Type type){
			this.type = type;
		}

		public Type getType(){
			return this.type;
		}

		public void setStatus(Status status){
			this.status = status;
		}

		public Status getStatus(){
			return this.status;
		}

		public void setErrorInfo(String errorInfo){
			this.errorInfo = errorInfo;
		}

		public String getErrorInfo(){
			return this.errorInfo;
		}
		
		public void setAppRegId(short appRegId) {
			this.appRegId = appRegId;
		}

		public short getAppRegId() {
			return appRegId;
		}	

		/**
		 * Unlike the other two toString methods, this one does not start with super.toString(), so
		 * the text begins directly with "AppRegId: "; an unset id prints as "AppRegId: 0".
		 */
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			
			buffer.append("AppRegId: ");
			buffer.append(this.appRegId);
			buffer.append(", ");

			buffer.append("VendorRegId: ");
			buffer.append(this.verndorRegId);
			buffer.append(", ");
			
			buffer.append("Name: ");
			buffer.append(this.name);
			buffer.append(", ");
			
			buffer.append("Version: ");
			buffer.append(this.version);
			buffer.append(", ");
			
			buffer.append("Release Date: ");
			buffer.append(this.releaseDate);
			buffer.append(", ");
			
			buffer.append("Description: ");
			buffer.append(this.description);
			buffer.append(", ");
			
			buffer.append("Provider: ");
			buffer.append(this.provider);
			buffer.append(", ");
			
			buffer.append("Type: ");
			buffer.append(this.type);
			buffer.append(", ");
			
			buffer.append("Status: ");
			buffer.append(this.status);
			buffer.append(", ");
			
			buffer.append("Error Info: ");
			buffer.append(this.errorInfo);
			
			return buffer.toString();
		}
	}

	
	/**
	 * Describes the application's license; devices and users are shorts, weeksRemained is an int,
	 * and the two dates are XMLGregorianCalendar objects held by reference.
	 */
	public static class License{
		private short devices;
		private short users;
		private Type type;
		private State state;
		private XMLGregorianCalendar activationDate;
		private XMLGregorianCalendar expirationDate;
		private int weeksRemained;
		/**
		 * Raw payload stored by reference, so the setter, the getter and the caller all share one
		 * array, and a later change to it alters the license.
		 */
		private byte[] customData;
		private String errorInfo;

		/**
		 * Separate from Lifecycle.Type, so code that handles both must use the qualified names
		 * License.Type and Lifecycle.Type.
		 */
		public enum Type {
			UNKNOWN,
			BUILTINTRIAL,
			ENABLE,
			DISABLE,
			TRIAL,
			DEMO,
			CHARGED,
			NONCOMMERCIAL,
		}	

		public enum State {
			UNKNOWN,
			INSTALLED,
			ACTIVATED,
			DISABLED,
			UNINSTALLED
		}	
		
		public void setDevices(short devices){
			this.devices = devices;
		}

		public short getDevices(){
			return this.devices;
		}

		public void setUsers(short users){
			this.users = users;
		}

		public short getUsers(){
			return this.users;
		}

		public void setActivationDate(XMLGregorianCalendar activationDate){
			this.activationDate = activationDate;
		}

		public XMLGregorianCalendar getActivationDate(){
			return this.activationDate;
		}

		public void setExpirationDate(XMLGregorianCalendar expirationDate){
			this.expirationDate = expirationDate;
		}

		public XMLGregorianCalendar getExpirationDate(){
			return this.expirationDate;
		}

		public void setWeeksRemained(int weeksRemained){
			this.weeksRemained = weeksRemained;
		}

		public int getWeeksRemained(){
			return this.weeksRemained;
		}

		public void setCustomData(byte[] customData){
			this.customData = customData;
		}

		public byte[] getCustomData(){
			return this.customData;
		}

		public void setType(Type type){
			this.type = type;
		}

		public Type getType(){
			return this.type;
		}

		public void setState(State state){
			this.state = state;
		}

		public State getState(){
			return this.state;
		}

		public void setErrorInfo(String errorInfo){
			this.errorInfo = errorInfo;
		}

		public String getErrorInfo(){
			return this.errorInfo;
		}

		/**
		 * License extends only Object, so super.toString() contributes the class name and hash
		 * code before "Devices: ".
		 */
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			
			buffer.append(super.toString());
			buffer.append(", ");
			
			buffer.append("Devices: ");
			buffer.append(this.devices);
			buffer.append(", ");

			buffer.append("Users: ");
			buffer.append(this.users);
			buffer.append(", ");
			
			buffer.append("Type: ");
			buffer.append(this.type);
			buffer.append(", ");
			
			buffer.append("State: ");
			buffer.append(this.state);
			buffer.append(", ");
			
			buffer.append("Activation Date: ");
			buffer.append(this.activationDate);
			buffer.append(", ");
			
			buffer.append("Expiration Date: ");
			buffer.append(this.expirationDate);
			buffer.append(", ");
			
			buffer.append("Weeks Remained: ");
			buffer.append(this.weeksRemained);
			buffer.append(", ");
			
			buffer.append("Custom data: ");
			// Prints only the array length, e.g. "Custom data: 16 bytes", or "null" when unset, so
			// the byte contents never appear in the text.
			buffer.append(null != this.customData ? this.customData.length + " bytes" : "null");
			buffer.append(", ");
			
			buffer.append("Error info: ");
			buffer.append(this.errorInfo);
			
			return buffer.toString();
		}
	}


}
