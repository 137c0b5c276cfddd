/*
 * Supplies the neighbour rules for layouts whose rows are shifted against each other: each key has
 * six neighbours, and each row's slant is its index minus one.
 */
package com.nulabinc.zxcvbn.matchers;

import java.util.Arrays;
import java.util.List;

public class SlantedAdjacentGraphBuilder extends Keyboard.AdjacentGraphBuilder {

    @Override
    protected List<Keyboard.AdjacentGraphBuilder.Position> getAdjacentCoords(Keyboard.AdjacentGraphBuilder.Position position) {
        // Up-left and down-right are left out: besides left and right, the neighbours are x and
        // x+1 in row y-1, and x-1 and x in row y+1.
        return Arrays.asList(Keyboard.AdjacentGraphBuilder.Position.of(position.getX()-1, position.getY()), Keyboard.AdjacentGraphBuilder.Position.of(position.getX(), position.getY()-1),  Keyboard.AdjacentGraphBuilder.Position.of(position.getX()+1, position.getY()-1),
                Keyboard.AdjacentGraphBuilder.Position.of(position.getX()+1, position.getY()), Keyboard.AdjacentGraphBuilder.Position.of(position.getX(), position.getY()+1),  Keyboard.AdjacentGraphBuilder.Position.of(position.getX()-1, position.getY()+1));
    }

    @Override
    protected int calcSlant(int y) {
        // For example, row 1 gets slant 0 and row 3 gets slant 2.
        return y - 1;
    }

    @Override
    public boolean isSlanted() {
        return true;
    }

    public SlantedAdjacentGraphBuilder(String layout) {
        super(layout);
    }
}
