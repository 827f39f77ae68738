/*
 * Mutable, serializable container for a model name, users, and fax, email and general group lists.
 * The lists start empty, and add methods append without checking for duplicates or null. The
 * getters return the live lists, so changes a caller makes through them change the book.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressBook implements Serializable {

	private static final long serialVersionUID = -7937935772070770189L;

	/**
	 * Public even though accessors exist, so direct writes bypass setModelName.
	 */
	public String modelName;
	/**
	 * Default serialization of these ArrayLists succeeds only if every User and Group element is
	 * itself serializable.
	 */
	private List<User> users = new ArrayList<User>();
	private List<Group> faxGroups = new ArrayList<Group>();
	private List<Group> emailGroups = new ArrayList<Group>();
	private List<Group> groups = new ArrayList<Group>();

	public void addUser(User user){
		users.add(user);
	}

	public void addFaxGroup(Group faxGroup){
		faxGroups.add(faxGroup);
	}

	public void addEmailGroup(Group emailGroup){
		emailGroups.add(emailGroup);
	}

	public void addGroup(Group group){
		groups.add(group);
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public List<User> getUsers() {
		return users;
	}

	public List<Group> getFaxGroups() {
		return faxGroups;
	}

	public List<Group> getEmailGroups() {
		return emailGroups;
	}

	public List<Group> getGroups() {
		return groups;
	}


}
