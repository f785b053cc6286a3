/*
 * A non-drawing, normally zero-size View inside a ConstraintLayout that keeps a growable list of
 * other views' ids. The list is built from comma-separated id names, comma-separated constraint
 * tags, an int array or setTag calls. Names and tags from XML are kept as strings and parsed again
 * in onAttachedToWindow, when a ConstraintLayout parent can be searched. updateVisibility then
 * copies this view's visibility, and its positive elevation from Lollipop on, onto each referenced
 * view the parent finds.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Helper functionality to use in conjunction with Constraints Helpers
 */
public abstract class  ReferencedIdsHelper extends View {
    public WidgetHelper helper;
    public int[] referencedIds = new int[32]; // @ids resolved
    public String referencedIdsString; // @id names
    public String referencedTagsString;
    public int referencedIdCount; // How many ids are in use
    public boolean measureEnabled = false; // Should this helper take part in the measure pass
    /**
     * Maps each resolved id to the trimmed name it came from.
     */
    public HashMap<Integer, String> idNames = new HashMap<Integer, String>();
    public Context context;
    public ReferencedIdsHelper(Context context) {
        super(context);
        this.context = context;
        // readAttributes ignores null, so a helper created in code starts with no references.
        readAttributes(null);
    }

    public ReferencedIdsHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public void onLayoutUpdate(ConstraintWidget widget,boolean measure) {


    }

    public final void addReferencedName(String name) {

        if(name == null || name.length() == 0){
            return;
        }
        if(context == null){
            return;
        }
        // Trimming lets lists such as "a, b" resolve their second entry.
        name = name.trim();
        int id = 0;
        ConstraintLayout parent = null;
        if(getParent() instanceof ConstraintLayout){
            parent = (ConstraintLayout)getParent();
        }

        if(getParent() instanceof ConstraintLayout){
            parent = (ConstraintLayout)getParent();
        }
        if (isInEditMode() && parent != null) {
            Object value = parent.getDesignInformation(0, name);
            if (value instanceof Integer) {
                id = (Integer) value;
            }
        }
        // Resolution runs in order: editor design information, then a sibling whose resource entry
        // name matches, then a public static IdResources field read by reflection (any failure
        // ignored), then getIdentifier in the app package. A name that none of these resolves is
        // dropped without notice.
        if(id==0 && parent != null){
           id = findViewIdByName(parent,name);
        }
        if(id==0) {
            try {
                Field field = IdResources.class.getField(name);
                id = field.getInt(null); // static so can be null
            } catch (Exception e) {
            }
        }
        if(id==0) {
            id = context.getResources().getIdentifier(name,"id",context.getPackageName());
        }

        if(id!=0){
            idNames.put(id,name);
            addReferencedId(id);
        }
    }

    public final void addReferencedId(int id){
        // The helper's own id is skipped, while duplicates are kept. At 32 entries the next add
        // doubles the array to 64, and so on.
        if(id == getId()){
            return;
        }
        if(referencedIdCount + 1 > referencedIds.length) {
            referencedIds = Arrays.copyOf(referencedIds, referencedIds.length * 2);
        }
        referencedIds[referencedIdCount] = id;
        referencedIdCount++;
    }

    public final void addReferencedTag(String tag) {
        if(tag == null || tag.length() == 0){
            return;
        }
        if(context == null){
            return;
        }
        tag = tag.trim();
        ConstraintLayout parent = null;
        if(getParent() instanceof ConstraintLayout){
            parent = (ConstraintLayout) getParent();
        }
        // Tags resolve only under a ConstraintLayout parent. A matching child with no id (-1) adds
        // nothing.
        if(parent==null){
            return;
        }
        int cCount = parent.getChildCount();
        for (int j = 0; j < cCount; j++) {

            View child = parent.getChildAt(j);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if(params instanceof ConstraintLayout.LayoutParams){
                if(tag.equals(((ConstraintLayout.LayoutParams)params).constraintTag)){
                    if(child.getId() == -1){
                        String name = child.getClass().getSimpleName();

                    } else {
                        addReferencedId(child.getId());
                    }
                }
            }
        }
    }
    /**
     * This is the default script for adjusting visibility
     */
    public void updateVisibility() {
        ViewParent parent = getParent();
        if(parent == null){
            return;
        }
       if(!(parent instanceof ConstraintLayout)){
           return;
       }
        ConstraintLayout container = (ConstraintLayout) parent;
        int visibility = getVisibility();
        float elevation = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = getElevation();
        }
        for (int i = 0; i < referencedIdCount; i++) {
            View view = container.getViewById(referencedIds[i]);
            if (view == null) {
                continue;
            }
            view.setVisibility(visibility);

            if (elevation > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This adds to the current translationZ rather than setting it.
                view.setTranslationZ(view.getTranslationZ() + elevation);
            }
        }

    }

    /**
     * Get the id number from the constraint set
     * @param layout which has the set
     * @param idString the name of the id
     * @return the id which is associated with the idString
     */
    public final int findViewIdByName(ConstraintLayout layout,String idString){

        // Returns the first child whose resource entry name equals idString, or 0 for none. An id
        // with no resource entry throws NotFoundException, which counts as no match.
        if (idString == null || layout == null) {
            return 0;
        }
        Resources r = context.getResources();
        if (r == null) {
            return 0;
        }
        int cCount = layout.getChildCount();
        for (int j = 0; j < cCount; j++) {
            View child = layout.getChildAt(j);
            if(child.getId()==-1){
                continue;
            }
            String id = null;
            try {
                id = r.getResourceEntryName(child.getId());
            } catch (Resources.NotFoundException e) {
                id = null;
            }
            if (idString.equals(id)) {
                return child.getId();
            }

        }
        return 0;
    }

    public void onHelperUpdate() {

    }

    public void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Only the referenced_ids and referenced_tags attributes are handled; each is stored
            // and parsed at once. recycle returns the TypedArray after use.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableResources.ConstraintLayout_Layout);
            final int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                 if (attr == StyleableResources.ConstraintLayout_Layout_constraint_referenced_ids) {
                     referencedIdsString = typedArray.getString(attr);
                     setReferencedIds(referencedIdsString);
                 } else if (attr ==StyleableResources.ConstraintLayout_Layout_constraint_referenced_tags) {
                     referencedTagsString = typedArray.getString(attr);
                     setReferencedTags(referencedTagsString);
                 }
            }
            typedArray.recycle();
        }
    }

    public void onLayoutPass(ConstraintLayout container) {

    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    public void onHelperDraw() {

    }

    public void attachHelperToLayout() {
        // With no helper nothing happens. A helper that is not a ConstraintWidget fails with
        // ClassCastException at the cast.
        if (helper == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).widget = (ConstraintWidget) helper;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Parsing again here lets names and tags resolve against the parent. setReferencedTags
        // also resets referencedIdCount, so when both strings are set only the tag matches remain.
        if(referencedIdsString != null){
            setReferencedIds(referencedIdsString);
        }
        if(referencedTagsString != null){
            setReferencedTags(referencedTagsString);
        }
    }

    /**
     * This disables this View during the measure pass. set measureEnabled to true to enable
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(0, 0);
        }
    }
    public void setReferencedIds(String idList)  {
        referencedIdsString = idList;
        // A null list only clears the stored string and keeps the current ids. Splitting "a,b,,c"
        // passes "a", "b", "" (ignored) and "c".
        if(idList == null){
            return;
        }
        int begin = 0;
        referencedIdCount = 0;
        while (true) {
            int end = idList.indexOf(',', begin);
            if(end == -1){
                addReferencedName(idList.substring(begin));
                break;
            }
            addReferencedName(idList.substring(begin, end));
            begin = end+1;
        }

    }

    public void setReferencedTags(String tagList)  {
        referencedTagsString = tagList;
        if(tagList == null){
            return;
        }
        int begin = 0;
        referencedIdCount = 0;
        while (true) {
            int end = tagList.indexOf(',', begin);
            if(end == -1){
                addReferencedTag(tagList.substring(begin));
                break;
            }
            addReferencedTag(tagList.substring(begin, end));
            begin = end + 1;
        }
    }

    /**
     * Clearing referencedIdsString stops onAttachedToWindow from replacing these ids by parsed
     * names. A null array throws NullPointerException.
     */
    public void setReferencedIdArray(int[] references)  {
        referencedIdsString = null;
        referencedIdCount = 0;
        for (int i = 0; i < references.length; i++) {
            addReferencedId(references[i]);
        }
    }

    @Override
    public void setTag(int key, final Object tag) {

        super.setTag(key,tag);
        // Setting a keyed tag to null adds the key itself as a referenced id, but only when no id
        // string is stored.
        if(tag == null){
            if(referencedIdsString == null){
                addReferencedId(key);
            }
        }
    }
}
