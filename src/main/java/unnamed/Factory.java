/*
 * Declares one method that builds a Widget from a CreateParams.
 */
package unnamed;

public interface Factory{
	public Widget create(CreateParams params);
}
