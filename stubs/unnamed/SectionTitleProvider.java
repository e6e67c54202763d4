// Stand-in for the fast-scroll library's interface that gives the title of a position's section.
package unnamed;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
