package com.quasavio.databaseObj;

/**
 * One row of safeShareContactsTable: a SafeAssure guardian with its number, photo (base64 JPEG or
 * "") and tag (father, mother, sister, brother or add).
 */
public class SafeShareContactsTableObject
{
	private int id;
	private String name;
	private String number;
	private String image;
	private String tag;

	public SafeShareContactsTableObject()
	{
	}

	public SafeShareContactsTableObject(int id, String name, String number)
	{
		this.id = id;
		this.name = name;
		this.number = number;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
