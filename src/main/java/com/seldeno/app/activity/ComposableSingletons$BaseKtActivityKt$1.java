/*
 * Composable content that draws a back-arrow icon. The first call builds a 24-unit vector from one
 * filled path and stores it in ArrowBackIcon.cachedIcon, and later calls reuse that cached vector.
 * Every call that does not skip then passes the icon to Icon.
 */
package com.seldeno.app.activity;

import collections.EmptyList;

import functions.Function2;

import graphics.Colors;
import graphics.SolidColor;

import icons.ArrowBackIcon;

import java.util.ArrayList;
import java.util.List;

import lang.Unit;

import material.IconKt;

import runtime.Composer;
import runtime.ComposerImpl;

import vector.Close;
import vector.GroupParams;
import vector.HorizontalTo;
import vector.ImageVector;
import vector.LineTo;
import vector.MoveTo;
import vector.RelativeLineTo;
import vector.RelativeVerticalTo;
import vector.VectorDefaults;
import vector.VectorGroup;
import vector.VectorPath;

final class ComposableSingletons$BaseKtActivityKt$1 implements Function2 {
    public static final ComposableSingletons$BaseKtActivityKt$1 INSTANCE = new ComposableSingletons$BaseKtActivityKt$1();

    public ComposableSingletons$BaseKtActivityKt$1() {
    }

    public final void invoke(Composer composer, int changed) {
        // Skipping is possible only when the low two bits of changed equal 2: with changed 2 (2 &
        // 3 = 2) a skipping composer jumps to the group end, while with changed 0 the icon is
        // drawn.
        if ((changed & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // The cache is checked so the path and group tree are built only once, on the first call
        // that finds it null.
        ImageVector icon = ArrowBackIcon.cachedIcon;
        if (icon == null) {
            long tint = Colors.UNSPECIFIED;
            ArrayList groups = new ArrayList<>();
            int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
            EmptyList emptyClipPath = EmptyList.INSTANCE;
            ArrayList rootChildren = new ArrayList<>();
            // The root group sits at the bottom of the groups stack; the path below is added to
            // whichever group is on top.
            GroupParams root = new GroupParams();
            root.clipPathData = emptyClipPath;
            root.children = rootChildren;
            groups.add(root);
            int pathFillType = VectorDefaults.DEFAULT_FILL_TYPE;
            long black = Colors.BLACK;
            SolidColor fill = new SolidColor(black);
            // The nodes trace the arrow outline in viewport units: the head runs to (12, 4), back
            // out with 8-unit diagonal steps, then along y 13 to x 20 before closing.
            ArrayList nodes = new ArrayList<>(32);
            nodes.add(new MoveTo());
            nodes.add(new HorizontalTo(7.83f));
            nodes.add(new RelativeLineTo(5.59f, -5.59f));
            nodes.add(new LineTo(12.0f, 4.0f));
            nodes.add(new RelativeLineTo(-8.0f, 8.0f));
            nodes.add(new RelativeLineTo(8.0f, 8.0f));
            nodes.add(new RelativeLineTo(1.41f, -1.41f));
            nodes.add(new LineTo(7.83f, 13.0f));
            nodes.add(new HorizontalTo(20.0f));
            nodes.add(new RelativeVerticalTo());
            nodes.add(Close.INSTANCE);
            ((GroupParams) groups.get(groups.size() - 1)).children.add(new VectorPath(nodes, fill));
            // fold any nested groups back into their parents
            while (groups.size() > 1) {
                GroupParams group = (GroupParams) groups.remove(groups.size() - 1);
                ArrayList parentChildren = ((GroupParams) androidx.fragment.app.p_2.n(1, groups)).children;
                List groupClipPathData = group.clipPathData;
                ArrayList groupChildren = group.children;
                parentChildren.add(new VectorGroup(groupClipPathData, groupChildren));
            }
            List rootClipPathData = root.clipPathData;
            ArrayList children = root.children;
            VectorGroup rootGroup = new VectorGroup(rootClipPathData, children);
            // Width, height and both viewport sides are all 24, so path coordinates map one to one
            // onto the icon.
            icon = new ImageVector("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, rootGroup, tint, 5, true);
            ArrowBackIcon.cachedIcon = icon;
        }
        IconKt.Icon(icon, null, 0L, composer, 48);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Generic entry point: it unboxes the change flags, calls the typed invoke and returns
        // Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
