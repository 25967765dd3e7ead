package zalleVik.businessLogic.core.viewPointModel.test;

/**
 * Class that holds information about a requirement. It is used in the test
 * class don't in the business logic code. 
 */
class TestRequirement {
	private int id;
	private String content;

	public TestRequirement(int id, String content) {
		super();
		this.id = id;
		this.content = content;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 * 
	 * It is considerer that two or more requirements are equals if they have
	 * the same ID.
	 * 
	 * param o - object to be compared
	 * return - boolean expression
	 */
	public boolean equals(Object o) {
		boolean returnValue = false;

		if (o instanceof TestRequirement) {
			TestRequirement req = (TestRequirement) o;
			// Only id decides equality, and content is ignored.
			if (req.id == this.id)
				returnValue = true;
		}
		return returnValue;
	}

	public int hashCode() {
		// Returning id keeps equal requirements at equal hash codes, as HashSet and HashMap need.
		return this.id;
	}

	public String toString() {
		return this.id + " " + this.content;
	}

	public int getId() {
		return this.id;
	}

}
