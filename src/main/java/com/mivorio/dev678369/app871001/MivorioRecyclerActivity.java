/*
 * Builds a one-column list of section titles from getActivityClassNames and turns a tap on an
 * entry into openSection. openSection resolves the entry to a class in the app's package and
 * starts it through ActivityNavigator, which the menu handler also calls. Titles come from string
 * resources, with the raw class name as the fallback.
 */
package com.mivorio.dev678369.app871001;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * List screen: one entry per section named by getActivityClassNames. A tap opens that section
 * through ActivityNavigator. The layout is set during onCreate, so subclasses find its views right
 * after super.onCreate.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;

    @Override
    protected void applyLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, where MivorioActivity applies the theme, and must come
        // before findViewById, because applyLayout is what sets the content view that holds
        // R.id.recycler.
        initializeActivity();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new SectionAdapter());
    }

    /** Opens the section at this index of getActivityClassNames. */
    public void openSection(int index) {
        // The entry is relative to the package, so "Gallery186722" becomes
        // "com.mivorio.dev678369.app871001.Gallery186722"; the index must lie within
        // getActivityClassNames or the array lookup throws.
        Intent intent = new Intent().setClassName(this, getPackageName() + "." + getActivityClassNames()[index]);
        ActivityNavigator.launch(this, intent);
    }

    private String getSectionTitle(String className) {
        // getIdentifier returns 0 when no string named, for example,
        // "Gallery186722_activity_title" exists, and the entry then shows its class name.
        int id = getResources().getIdentifier(className + "_activity_title", "string", getPackageName());
        return id != 0 ? getString(id) : className;
    }

    final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return getActivityClassNames().length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getSectionTitle(getActivityClassNames()[position]));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so a
                    // row that has moved opens the entry now at its place.
                    openSection(holder.getAdapterPosition());
                }
            });
        }
    }
}
