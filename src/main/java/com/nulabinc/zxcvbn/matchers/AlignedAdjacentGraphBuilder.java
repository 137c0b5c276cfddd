/*
 * Supplies the neighbour rules for keyboard layouts whose rows line up: each key's neighbours are
 * the eight cells around it on the grid, and rows get no slant.
 */
package com.nulabinc.zxcvbn.matchers;

import java.util.Arrays;
import java.util.List;

public class AlignedAdjacentGraphBuilder extends Keyboard.AdjacentGraphBuilder {

    @Override
    protected List<Keyboard.AdjacentGraphBuilder.Position> getAdjacentCoords(Keyboard.AdjacentGraphBuilder.Position position) {
        // Neighbours start at the left cell, then the three cells of row y-1 from left to right,
        // then the right cell, then the three cells of row y+1 from right to left.
        return Arrays.asList(Keyboard.AdjacentGraphBuilder.Position.of(position.getX()-1, position.getY()),   Keyboard.AdjacentGraphBuilder.Position.of(position.getX()-1, position.getY()-1), Keyboard.AdjacentGraphBuilder.Position.of(position.getX(), position.getY()-1), Keyboard.AdjacentGraphBuilder.Position.of(position.getX()+1, position.getY()-1),
                Keyboard.AdjacentGraphBuilder.Position.of(position.getX()+1, position.getY()), Keyboard.AdjacentGraphBuilder.Position.of(position.getX()+1, position.getY()+1), Keyboard.AdjacentGraphBuilder.Position.of(position.getX(), position.getY()+1), Keyboard.AdjacentGraphBuilder.Position.of(position.getX()-1, position.getY()+1));
    }

    @Override
    protected int calcSlant(int y) {
        return 0;
    }

    @Override
    public boolean isSlanted() {
        return false;
    }

    public AlignedAdjacentGraphBuilder(String layout) {
        super(layout);
    }
}
