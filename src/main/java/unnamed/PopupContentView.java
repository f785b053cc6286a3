package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.mini.pro.R;

/** The content of a popup menu: its items sit in itemContainer. */
public class PopupContentView extends FrameLayout {

    public interface OnItemClickListener {
        /** True when the popup may close. */
        boolean onItemClick(View view);
    }

    public ViewGroup itemContainer;
    public OnItemClickListener itemClickListener;

    public PopupContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemContainer = findViewById(R.id.item_container);
    }
}
