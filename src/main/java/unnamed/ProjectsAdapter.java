/*
 * Builds its rows once, at construction, from a scan of the projects root. Each row's thumbnail is
 * loaded through the adapter's ImageLoader2, and row clicks become ItemActionListener calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The projects strip in Home: every saved project folder under the projects root that holds a
 * project file, the autosaved draft first, then the most recently changed. A tap reports
 * ActionType.ITEM, the delete button ActionType.DELETE, each with the ProjectEntry as data[0].
 */
public class ProjectsAdapter extends BaseListAdapter<ProjectStore.ProjectEntry, ProjectsAdapter.ProjectViewHolder> {

    public final ImageLoader2 loader = new ImageLoader2();

    public ProjectsAdapter() {
        items.addAll(listProjects());
    }

    public void setItemListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Entries for the project folders that have a project file; the temp folder of a save in
     * progress is skipped.
     */
    public static List<ProjectStore.ProjectEntry> listProjects() {
        List<File> dirs = new ArrayList<>();
        File[] files = new File(ProjectStore.getSystemRoot()).listFiles();
        // listFiles returns null when the root is not a readable directory, so the scan is skipped
        // and the list stays empty.
        if (!StringUtils.isEmpty(files)) {
            for (File dir : files) {
                // A folder counts only if its project file exists, so a folder without one never
                // shows. The ".tmp" folder is skipped by name.
                if (dir.isDirectory() && !dir.getName().equals(".tmp")
                        && new File(ProjectStore.getProjectFile(dir.getName())).exists()) {
                    dirs.add(dir);
                }
            }
        }
        // Drafts sort before all other projects. Within each group, the newer project-file
        // modification time comes first, because second is compared against first; for example,
        // times 100 and 200 put the 200 folder first.
        Collections.sort(dirs, (first, second) -> {
            boolean firstDraft = ProjectStore.isDraftName(first.getName());
            boolean secondDraft = ProjectStore.isDraftName(second.getName());
            if (firstDraft != secondDraft) {
                return firstDraft ? -1 : 1;
            }
            return Long.compare(new File(ProjectStore.getProjectFile(second.getName())).lastModified(),
                    new File(ProjectStore.getProjectFile(first.getName())).lastModified());
        });
        List<ProjectStore.ProjectEntry> entries = new ArrayList<>(dirs.size());
        for (File dir : dirs) {
            entries.add(ProjectStore.createEntry(dir));
        }
        return entries;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProjectViewHolder holder = new ProjectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saved_image_item, parent, false));
        // The listeners are set once per holder, and the position is read at click time, not at
        // bind time, so a row that moved since binding reports its current index.
        holder.itemView.setOnClickListener(view -> report(holder, ActionType.ITEM));
        holder.deleteButton.setOnClickListener(view -> report(holder, ActionType.DELETE));
        return holder;
    }

    public final void report(ProjectViewHolder holder, ActionType actionType) {
        int position = holder.getAdapterPosition();
        // NO_POSITION comes up while a row is being removed or laid out; such clicks are dropped
        // rather than reading items at -1.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemAction(position, actionType, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        // Only the thumbnail is bound; the delete button needs no per-row state.
        loader.load(items.get(position).thumbPath, holder.image);
    }

    public static class ProjectViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View deleteButton;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.square_image);
            deleteButton = itemView.findViewById(R.id.delete_image);
        }
    }
}
