// Stand-in for the fast-scroll library's interface that gives the title of a position's section.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
