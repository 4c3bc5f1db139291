package app.auth;

/** Identifies a user. */
public final class User {
	/** The user is not signed in. */
	public static final User ANONYMOUS = new User(null);

	/**
	 * Null means not signed in; all users with a null uid are equal.
	 */
	private final String uid;

	public User(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	/** True if signed in, false otherwise. */
	public boolean isAuthenticated() {
		return uid != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Exact class match, not instanceof.
		if ((obj == null) || (User.class != obj.getClass())) return false;
		User user = (User)obj;
		return uid != null ?
			uid.equals(user.uid) :
			user.uid == null;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null uid hashes to 0.
		return uid != null ? uid.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "User(uid:" + uid + ")";
	}
}
