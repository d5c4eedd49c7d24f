/*
 * Inflates a tag chip. bindTag looks up the CategoryEntity with the given name and shows that
 * category's own name, using the text color and background color strings stored on the entity.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.util.ViewColorUtils;

public class ProgramTagView extends ConstraintLayout {
    private Context context;
    /**
     * Keeps the raw name passed to bindTag, which getTagText returns unchanged, even though the
     * label shows the name read from the category.
     */
    private String tagText;

    @BindView(R.id.tv_program_tag_text) TextView tvProgramTagText;
    @BindView(R.id.cl_program_tag_layout) ConstraintLayout clProgramTagLayout;

    public ProgramTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.program_tag_view, this, true);
        ButterKnife.bind(this);
    }

    public String getTagText() {
        return tagText;
    }

    public void bindTag(String tagText) {
        this.tagText = tagText;
        final CategoryEntity category = CategoryEntity.queryCategoryByName(tagText);
        tvProgramTagText.setText(category.getName());
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse; the background color below is
        // parsed the same way.
        tvProgramTagText.setTextColor(Color.parseColor(category.getTextColor()));
        ViewColorUtils.setBackgroundFill(clProgramTagLayout, Color.parseColor(category.getBgColor()));
    }
}
