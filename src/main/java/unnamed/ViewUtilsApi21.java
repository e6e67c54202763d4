/*
 * Inherits everything from ViewUtilsBase and declares no members of its own.
 */
package unnamed;

class ViewUtilsApi21 extends ViewUtilsBase {
}
