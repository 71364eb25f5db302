package com.tx.passenger.services;

import com.tx.passenger.data.Order;
import com.tx.passenger.utils.Orders;

import rx.functions.Action1;

class OrderStateService$1
  implements Action1<Order.State>
{
  final OrderStateService service;

OrderStateService$1(OrderStateService service) {
    this.service = service;
  }

  @Override
  public void call(Order.State state) {
    onStateChanged(state);
  }

  public void onStateChanged(Order.State state) {
    // Orders.resolveState may adjust the server state using pickup time and preferences, so the
    // result can differ from the raw value.
    Order.State newState = Orders.resolveState(service.order.getPickupTime(), state, service.preferences);
    // Identity comparison is enough for enum states; an unchanged state causes no notification.
    if (newState != service.order.getState()) {
      service.order.setState(newState);
      service.updateState();
    }
  }

}
