/*
 * Declares an action that can be asked whether a parameter lets it run and then run with it; empty
 * always refuses and does nothing.
 */
package com.renrovo.commons.binding.interfaces;

/**
 * 
 * 
 * COMMAND INTERFACE
 */
public interface ICommand {
  boolean canExecute(Object parameter);

  void execute(Object parameter);

  static ICommand empty = new ICommand() {
    @Override
    public final boolean canExecute(Object o) {
      return false;
    }

    @Override
    public final void execute(Object o) {
      // do nothing
    }
  };
}
