// Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter),
// which is not served here. Holds only the members this app calls; b_2 is the section parameters
// class and a_2 its builder, under the names the app uses.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Layouts of one section: the item layout and, optionally, a header layout. */
public final class b_2 {
    final int itemResourceId;
    final int headerResourceId; // 0 when the section has no header

    private b_2(a_2 builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    /** Builder of {@link b_2}. */
    public static final class a_2 {
        private final int itemResourceId;
        private int headerResourceId;

        public a_2(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        /** Sets the header layout. */
        public a_2 a(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        /** Builds the parameters. */
        public b_2 a() {
            return new b_2(this);
        }
    }
}
