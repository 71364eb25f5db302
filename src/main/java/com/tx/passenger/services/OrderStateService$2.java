package com.tx.passenger.services;

import com.tx.passenger.data.Order;

import rx.Observable;
import rx.functions.Func1;

class OrderStateService$2
  implements Func1<Long, Observable<Order.State>>
{
  final OrderStateService service;

OrderStateService$2(OrderStateService service) {
    this.service = service;
  }

  @Override
  public Observable<Order.State> call(Long aLong) {
    return fetchState(aLong);
  }

  /**
   * The error is handled per request, so one failed poll does not end the interval stream.
   */
  public Observable<Order.State> fetchState(Long aLong) {
    Observable<Order.State> observable = service.api.getOrderState(service.order.getId())
        .onErrorReturn(new OrderStateService$2$1(this));
    return observable;
  }

}
