/*
 * Parses and rebuilds node@domain/resource address strings, keeping the three parts in mutable
 * fields. parse splits on the at sign first and then on the slash in what remains, so each part is
 * optional. The getters join the parts back and print "null" for any part that is absent.
 */
package com.iflytek.dapian.app.domain.im;

public class IMEntityImpl {
	public final static String CHAR_AT = "@";
	public final static String CHAR_SLASH = "/";
	private String node;
	private String domain;
	private String resource;

	public static IMEntityImpl parse(String entityStr) {
		if (entityStr == null) throw new RuntimeException(
				"entity must not be NULL");
		String node = null;
		String domain = null;
		String resource = null;
		if (entityStr.contains(CHAR_AT)) {
			// For "alice@host/phone", arr is ["alice","host/phone"], and domain stays "host/phone"
			// until the slash split narrows it to "host". A trailing at sign, as in "alice@",
			// yields one element and throws.
			String[] arr = entityStr.split(CHAR_AT);
			if (arr.length != 2)
				throw new RuntimeException(
						"entity must be of format node@domain/resource");
			node = arr[0];
			domain = arr[1];
			// Only the text after the at sign is kept, so the slash check never looks at the node.
			entityStr = arr[1];
		}
		if (entityStr.contains(CHAR_SLASH)) {
			String[] arr = entityStr.split(CHAR_SLASH);
			if (arr.length != 2)
				throw new RuntimeException(
						"entity must be of format node@domain/resource");
			domain = arr[0];
			resource = arr[1];
		}
		return new IMEntityImpl(node, domain, resource);
	}

	public IMEntityImpl(String node, String domain, String resource) {
		this.node = node;
		this.domain = domain;
		this.resource = resource;
	}

	public String getDomain() {
		return domain;
	}

	public String getFullName() {
		// A parsed "host" gives "null@host/null" here.
		return node + CHAR_AT + domain + CHAR_SLASH + resource;
	}

	public String getName() {
		return node + CHAR_AT + domain;
	}

	public String getNode() {
		return node;
	}

	public String getResource() {
		return resource;
	}

	@Override
	public int hashCode() {
		int result = 0;
		result = 29 * result + (node != null ? node.hashCode() : 0);
		result = 29 * result + (domain != null ? domain.hashCode() : 0);
		result = 29 * result + (resource != null ? resource.hashCode() : 0);
		return result;
	}

	public boolean isSameDomain(String domain) {
		// A null argument throws NullPointerException.
		return domain.equals(getDomain());
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

}
