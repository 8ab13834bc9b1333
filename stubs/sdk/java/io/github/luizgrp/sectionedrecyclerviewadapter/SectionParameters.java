// Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter),
// which is not served here. Holds only the members this app calls; a_2 is its builder, under the
// name the app uses.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Layouts of one section: the item layout and, optionally, a header layout. */
public final class SectionParameters {
    final int itemResourceId;
    final int headerResourceId; // 0 when the section has no header

    private SectionParameters(a_2 builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    /** Builder of {@link SectionParameters}. */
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
        public SectionParameters a() {
            return new SectionParameters(this);
        }
    }
}
