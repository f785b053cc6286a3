/*
 * Pairs an int tag with a name in final fields set once by the constructor.
 */
package unnamed;

public class NamedTag {
	public final int tag;
	public final String name;

	public NamedTag(int tag, String name){
		this.tag = tag;
		this.name = name;
	}
}
