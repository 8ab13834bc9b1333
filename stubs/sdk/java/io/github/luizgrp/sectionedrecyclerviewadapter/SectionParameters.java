// Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter),
// which is not served here. Holds only the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Layouts of one section: the item layout and, optionally, a header layout. */
public final class SectionParameters {
    final int itemResourceId;
    final int headerResourceId; // 0 when the section has no header

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    /** Builder of {@link SectionParameters}. */
    public static final class Builder {
        private final int itemResourceId;
        private int headerResourceId;

        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        /** Sets the header layout. */
        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        /** Builds the parameters. */
        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
