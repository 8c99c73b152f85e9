/*
 * Holds a PuzzleLayout, the PuzzlePiece list placed into its areas, and the index of the selected
 * piece. setPuzzleLayout must come before addPieces, because it builds the layout and empties the
 * pieces; piece k then takes area k of the layout's sorted list. Each edit (replace, rotate, flip)
 * acts on the selected piece and redraws. Areas live in the unit square, and toView scales them by
 * the view's current width and height at both draw and touch time.
 */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A square view that lays photos into the areas of a layout: each photo centre-cropped in its area,
 * inset by the piece padding with rounded corners, the layout's lines over them, the selected piece
 * outlined with handle bars. A tap selects the piece under it.
 */
public class SquarePuzzleView extends View {

    /**
     * Called on each tap that lands on a piece, including a tap on the piece already selected.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PuzzlePiece> pieces = new ArrayList<>();

    private PuzzleLayout puzzleLayout;
    /**
     * Index into pieces, or -1 for none; every edit method returns early while it is -1.
     */
    private int selected = -1;
    private OnPieceSelectedListener onPieceSelectedListener;

    private int lineColor;
    private float lineSize;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private float piecePadding;
    private float pieceRadian;
    private int selectedLineColor;
    private int handleBarColor;

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.PuzzleViewStyleable.PuzzleView);
        lineColor = ta.getColor(ResourceIds.PuzzleViewStyleable.PuzzleView_line_color, Color.WHITE);
        lineSize = ta.getDimension(ResourceIds.PuzzleViewStyleable.PuzzleView_line_size, 4);
        needDrawLine = ta.getBoolean(ResourceIds.PuzzleViewStyleable.PuzzleView_need_draw_line, false);
        needDrawOuterLine = ta.getBoolean(ResourceIds.PuzzleViewStyleable.PuzzleView_need_draw_outer_line, false);
        piecePadding = ta.getDimension(ResourceIds.PuzzleViewStyleable.PuzzleView_piece_padding, 0);
        pieceRadian = ta.getDimension(ResourceIds.PuzzleViewStyleable.PuzzleView_radian, 0);
        selectedLineColor = ta.getColor(ResourceIds.PuzzleViewStyleable.PuzzleView_selected_line_color, Color.BLUE);
        handleBarColor = ta.getColor(ResourceIds.PuzzleViewStyleable.PuzzleView_handle_bar_color, Color.BLUE);
        ta.recycle();
        // Stroke style makes the outer frame and the selection outline draw as outlines, not
        // filled rectangles.
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view is always square. An unbounded height takes the width, an unbounded width takes
        // the height, and otherwise the smaller side wins: 1080 wide by 1500 tall gives 1080 by
        // 1080.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width
                : MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    // Cuts the square by the given layout; the photos placed so far are dropped.
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        // The old pieces point at areas of the previous layout, so they are dropped along with the
        // selection.
        pieces.clear();
        selected = -1;
        if (puzzleLayout != null) puzzleLayout.build();
        invalidate();
    }

    // Places the photos, in order, into the areas still empty.
    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            // Extra bitmaps are ignored: with 4 areas and 3 pieces placed, only the first of 5 new
            // bitmaps is taken. With no layout set, nothing is added.
            if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreas().size()) break;
            // The next free area is the one at index pieces.size(), which keeps pieces and areas
            // paired by position.
            pieces.add(new PuzzlePiece(bitmap, puzzleLayout.getAreas().get(pieces.size())));
        }
        invalidate();
    }

    // Replaces the selected piece's photo.
    public void replace(Bitmap bitmap) {
        if (selected < 0) return;
        pieces.get(selected).replace(bitmap);
        invalidate();
    }

    // Rotates the selected piece's photo by degrees (anticlockwise: the caller turns right by -90).
    public void rotate(float degrees) {
        if (selected < 0) return;
        pieces.get(selected).rotate(degrees);
        invalidate();
    }

    // Flips the selected piece's photo horizontally.
    public void flipHorizontally() {
        if (selected < 0) return;
        pieces.get(selected).flip(true);
        invalidate();
    }

    // Flips the selected piece's photo vertically.
    public void flipVertically() {
        if (selected < 0) return;
        pieces.get(selected).flip(false);
        invalidate();
    }

    // Clears the selection.
    public void clearSelection() {
        selected = -1;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener onPieceSelectedListener) {
        this.onPieceSelectedListener = onPieceSelectedListener;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or without a layout leaves the touch to the parent views.
        if (!touchEnable || puzzleLayout == null) return false;
        // Only the release selects; returning true for the down event is what lets this view
        // receive that release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            for (int k = 0; k < pieces.size(); k++) {
                // The area is tested without the padding inset, so a tap in the padding gap still
                // selects the piece.
                if (toView(pieces.get(k).getArea()).contains(event.getX(), event.getY())) {
                    selected = k;
                    invalidate();
                    if (onPieceSelectedListener != null) onPieceSelectedListener.onPieceSelected(pieces.get(k), k);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) return;
        for (PuzzlePiece piece : pieces) {
            // Pieces draw first so that the lines, frame and selection paint over the photos.
            piece.draw(canvas, inset(toView(piece.getArea())), pieceRadian, piecePaint);
        }

        // Width and colour are set again on every draw because the selection pass below leaves
        // them changed.
        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(lineColor);
        if (needDrawLine) {
            for (Line line : puzzleLayout.getLines()) {
                // Line ends are in unit-square coordinates: a horizontal cut at y 0.5 in a
                // 1000-pixel view draws at y 500, across the width of the area it cut.
                canvas.drawLine(line.start.x * getWidth(), line.start.y * getHeight(),
                        line.end.x * getWidth(), line.end.y * getHeight(), linePaint);
            }
        }
        // The frame is the union of all areas, which after build is the whole square; it is inset
        // by half the stroke so the stroke stays inside the view.
        if (needDrawOuterLine && !puzzleLayout.getAreas().isEmpty()) {
            RectF outer = new RectF(puzzleLayout.getAreas().get(0));
            for (RectF area : puzzleLayout.getAreas()) outer.union(area);
            outer = toView(outer);
            outer.inset(lineSize / 2, lineSize / 2);
            canvas.drawRect(outer, linePaint);
        }

        if (selected >= 0) {
            // Uses the same inset bounds as the piece, so the outline follows its rounded corners.
            RectF bounds = inset(toView(pieces.get(selected).getArea()));
            linePaint.setColor(selectedLineColor);
            canvas.drawRoundRect(bounds, pieceRadian, pieceRadian, linePaint);
            // A short bar across the middle of each side.
            float bar = Math.min(bounds.width(), bounds.height()) / 8;
            // Each bar is twice bar long, a quarter of the shorter side: a 400 by 300 piece gets
            // 75-pixel bars, drawn twice as thick as the lines.
            linePaint.setColor(handleBarColor);
            linePaint.setStrokeWidth(lineSize * 2);
            canvas.drawLine(bounds.centerX() - bar, bounds.top, bounds.centerX() + bar, bounds.top, linePaint);
            canvas.drawLine(bounds.centerX() - bar, bounds.bottom, bounds.centerX() + bar, bounds.bottom, linePaint);
            canvas.drawLine(bounds.left, bounds.centerY() - bar, bounds.left, bounds.centerY() + bar, linePaint);
            canvas.drawLine(bounds.right, bounds.centerY() - bar, bounds.right, bounds.centerY() + bar, linePaint);
        }
    }

    private RectF toView(RectF area) {
        // Builds a new rectangle on each call, so insetting the result never alters the layout's
        // shared area.
        return new RectF(area.left * getWidth(), area.top * getHeight(), area.right * getWidth(), area.bottom * getHeight());
    }

    private RectF inset(RectF bounds) {
        // Insets the given rectangle in place: with padding 8, an area 500 pixels wide draws 484
        // pixels wide.
        bounds.inset(piecePadding, piecePadding);
        return bounds;
    }
}
