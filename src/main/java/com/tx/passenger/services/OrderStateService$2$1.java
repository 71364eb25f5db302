package com.tx.passenger.services;

import com.tx.passenger.data.Order;

import rx.functions.Func1;

class OrderStateService$2$1
  implements Func1<Throwable, Order.State>
{
  final OrderStateService$2 parent;

OrderStateService$2$1(OrderStateService$2 parent) {
    this.parent = parent;
  }

  @Override
  public Order.State call(Throwable throwable) {
    return fallbackState(throwable);
  }

  /**
   * Returning the current state hides request failures, so polling continues. Because the state is
   * unchanged, the listener does nothing.
   */
  public Order.State fallbackState(Throwable throwable) {
    Order.State state = parent.service.order.getState();
    return state;
  }

}
